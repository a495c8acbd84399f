package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Only logs. Without a ResultFuture it cannot complete the caller's future.
 */
final class AchTopErrorCallback implements ErrorListener {

    private StatsClient client;

    AchTopErrorCallback(StatsClient client) {
        this.client = client;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("getAchTop", "Update error 1");
    }
}
