package pw.mirivia.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.stub.StandInServer;

public class ServerListTest {
    private static StandInServer standIn;
    private static String host;

    @BeforeClass
    public static void startStandIn() throws Exception {
        HeadlessGame.start();
        standIn = StandInServer.start(0);
        host = OutsideHost.or(null);
        OutsideHost.set("localhost:" + standIn.getPort());
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        OutsideHost.set(host);
        standIn.stop();
    }

    @Test
    public void theServedListsGiveModeDescriptionsIgnoringCaseAndServersByMode() throws Exception {
        ServerList list = HeadlessGame.onRenderThread(ServerList::new);
        JsonValue descriptions = new JsonReader().parse(new String(Files.readAllBytes(
                Paths.get("stubs/data/engine/formobile/gamemodes_en.txt")), StandardCharsets.UTF_8));
        GameMode2 ffa = null;
        for (Object mode : list.getGameModes()) {
            if (((GameMode2) mode).getName().equals("FFA")) {
                ffa = (GameMode2) mode;
            }
        }
        long end = System.currentTimeMillis() + 20000;
        while ((list.getServers() == null || ffa.getDescription().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        boolean otherCase = false;
        for (JsonValue entry = descriptions.child; entry != null; entry = entry.next) {
            for (Object modeObj : list.getGameModes()) {
                GameMode2 mode = (GameMode2) modeObj;
                if (mode.getName().equalsIgnoreCase(entry.name)) {
                    assertEquals(entry.asString(), mode.getDescription());
                    otherCase |= !mode.getName().equals(entry.name);
                }
            }
        }
        assertTrue("the data shows no key in another case", otherCase);

        Array servers = list.getServers();
        assertNotNull("the server list did not load", servers);
        int grouped = 0;
        for (Object modeObj : list.getGameModes()) {
            Array ofMode = list.getServersByMode((GameMode2) modeObj);
            for (Object server : ofMode) {
                assertSame(modeObj, ((GameServer) server).getMode());
            }
            grouped += ofMode.size;
        }
        assertEquals(servers.size, grouped);
        assertTrue(list.getServersByMode(ffa).size > 0);
        assertTrue(list.isLoaded());
    }
}
