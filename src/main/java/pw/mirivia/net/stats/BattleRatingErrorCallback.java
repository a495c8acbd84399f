package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Only logs. Without a ResultFuture it cannot complete the caller's future.
 */
final class BattleRatingErrorCallback implements ErrorListener {

    private StatsClient client;

    BattleRatingErrorCallback(StatsClient client) {
        this.client = client;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("getBattleRating", "Update error 1");
    }
}
