/*
 * Wraps the RankedEntry list built by AchTopCallback or SingleAchTopCallback, together with the
 * client that made the request.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;

public final class TopListResult {

    private Array entries;

    private StatsClient client;

    public TopListResult(StatsClient client, Array entries) {
        this.client = client;
        this.entries = entries;
    }


    public final Array getEntries() {
        return this.entries;
    }
}
