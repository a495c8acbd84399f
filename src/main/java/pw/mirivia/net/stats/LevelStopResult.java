package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;

public final class LevelStopResult {

    private Array players;

    private Array rows;

    private StatsClient client;

    /**
     * The level-stop and top-donators callbacks pass one list for both.
     */
    public LevelStopResult(StatsClient client, Array players, Array rows) {
        this.client = client;
        this.players = players;
        this.rows = rows;
    }


    public final Array getPlayers() {
        return this.players;
    }
}
