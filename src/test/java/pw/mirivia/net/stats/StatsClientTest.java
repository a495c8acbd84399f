package pw.mirivia.net.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.core.ResultFuture;
import pw.mirivia.data.stats.RankingEntry;
import pw.mirivia.f.a.StatsPage;
import pw.mirivia.model.PlayerQuery;

public class StatsClientTest {
    @Test
    public void aStatsPageAndALevelStopListComeBackAsRows() throws Exception {
        HeadlessGame.start();
        StatsClient client = new StatsClient();
        ResultFuture page = client.fetchAllTimeStats(new PlayerQuery("Alice", ""));
        ResultFuture levelStops = client.fetchMonthlyLevelStops();

        StatsPage players = (StatsPage) HeadlessGame.await(page::getResult);
        RankingEntry top = (RankingEntry) players.getToppers().first();
        assertEquals(1, top.getRank());
        assertEquals("Alice", top.getName());
        assertEquals(9800, top.getScore());
        assertEquals("1", top.getStatsName());
        // size is the collection's field; the page holds three toppers.
        assertEquals(3, players.getToppers().size);
        assertEquals("Red", players.getTopClans().first().getName());

        RankingEntry month = (RankingEntry) ((LevelStopResult) HeadlessGame.await(levelStops::getResult)).getPlayers().first();
        assertEquals("Bob", month.getName());
        assertEquals(12, month.getScore());
    }

    @Test
    public void aRowWithAMissingFieldLeavesTheFutureUnset() {
        ResultFuture future = new ResultFuture();
        try {
            // The row has level, place and name but no self field.
            new MonthlyLevelStopCallback(new StatsClient(), future)
                    .onResponse("{\"rating\":[{\"level\":7,\"place\":1,\"name\":\"Alice\"}]}");
            fail("a row without \"self\" was taken");
        } catch (IllegalArgumentException e) {
            // Throwing must not set a result first, so the future is still empty afterwards.
            assertNull(future.getResult());
        }
    }

    /** With the stats host out of reach, a page and a list each end empty. */
    @Test
    public void aRequestThatFailsEndsWithNoList() throws Exception {
        HeadlessGame.start();
        // The current host is saved so that finally can put it back for the tests that follow.
        String standIn = OutsideHost.or(null);
        OutsideHost.set("localhost:1");
        try {
            StatsClient client = new StatsClient();
            for (ResultFuture future : new ResultFuture[] {client.fetchFinalStats(new PlayerQuery("Alice", "")), client.fetchMonthlyLevelStops()}) {
                AtomicBoolean ended = new AtomicBoolean();
                // A callback flag marks the end, because a failed request leaves getResult null,
                // and null is exactly what await keeps waiting on.
                future.setCallback(() -> ended.set(true));
                HeadlessGame.await(() -> ended.get() ? true : null);
                assertNull(future.getResult());
            }
        } finally {
            OutsideHost.set(standIn);
        }
    }
}
