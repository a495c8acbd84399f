package pw.mirivia.data.stats;

import pw.mirivia.f.a.RankEntry;
import pw.mirivia.net.stats.StatsClient;

/**
 * A stats row under the name 001's lists read: it only hands on to {@link RankEntry}. The stats name
 * is the player id of a stats page's row.
 */
public class RankingEntry extends RankEntry {
    protected RankingEntry(StatsClient owner, int rank, long score, String name, String statsName) {
        super(owner, rank, score, name, statsName);
    }

    public int getRank() {
        return getNumber();
    }

    public long getScore() {
        return getRate();
    }

    public String getStatsName() {
        return getUrl();
    }
}
