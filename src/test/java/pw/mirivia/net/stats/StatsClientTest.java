package pw.mirivia.net.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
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
            new MonthlyLevelStopCallback(new StatsClient(), future)
                    .onResponse("{\"rating\":[{\"level\":7,\"place\":1,\"name\":\"Alice\"}]}");
            fail("a row without \"self\" was taken");
        } catch (IllegalArgumentException e) {
            assertNull(future.getResult());
        }
    }
}
