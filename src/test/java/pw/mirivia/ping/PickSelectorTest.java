/*
 * Routes a GameServer through PickSelector with a hand-filled PingMatrix swapped into PingTester.
 * It checks that the lowest value among eligible hosts wins and that a host marked failed is
 * skipped. The static state changed here (matrix, host table, failure mark) is restored in
 * finally.
 */
package pw.mirivia.ping;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.servers.GameServer;

public class PickSelectorTest {

    @Test
    public void picksTheLowestEnabledUnblockedHostOfTheServersBackend() throws Exception {
        HeadlessGame.start();
        PingMatrix matrix = new PingMatrix();
        matrix.setValue("server1", "us", 50L);
        matrix.setValue("server2", "us", 20L);
        matrix.setValue("server3", "us", 30L);
        matrix.setValue("server1", "eu", 5L);
        // The host named off has the lowest value, 1, but its HostEntry is built with true and it
        // is expected never to be chosen.
        matrix.setValue("off", "us", 1L);
        HostEntry off = new HostEntry("off", "localhost", true);
        HostTable.hosts.add(off);
        PingMatrix cached = PingTester.matrix;
        PingTester.matrix = matrix;
        GameServer server = new GameServer(1, "ffa1");
        server.setSortKey(1);
        try {
            // Among the other us values, 20 beats 30 and 50; once server2 is marked failed, 30
            // beats 50.
            assertEquals("server2", PickSelector.route(server).entry.name);
            FailureTracker.markFailed("server2");
            assertEquals("server3", PickSelector.route(server).entry.name);
        } finally {
            FailureTracker.recordSuccess("server2");
            HostTable.hosts.remove(off);
            PingTester.matrix = cached;
        }
    }
}
