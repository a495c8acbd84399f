package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;

import pw.mirivia.f.a.StatsPage;

/**
 * A stats page's players and clans under the name 007 uses: it only hands on to {@link StatsPage}.
 */
public final class TopPlayersResult extends StatsPage {
    public TopPlayersResult(StatsClient client, Array players, Array clans) {
        super(client, players, clans);
    }
}
