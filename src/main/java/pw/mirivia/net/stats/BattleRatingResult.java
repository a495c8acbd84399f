/*
 * Holds the rows of one battle-rating reply; BattleRatingCallback passes the same Array as ratings
 * and rankings, so both getters return one shared list.
 */
package pw.mirivia.net.stats;

import com.badlogic.gdx.utils.Array;

public final class BattleRatingResult {

    private Array ratings;

    private Array rankings;

    private StatsClient client;

    public BattleRatingResult(StatsClient client, Array ratings, Array rankings) {
        this.client = client;
        this.ratings = ratings;
        this.rankings = rankings;
    }


    public final Array getRatings() {
        return this.ratings;
    }


    public final Array getRankings() {
        return this.rankings;
    }
}
