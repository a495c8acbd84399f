package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Only logs. It holds no ResultFuture, so it cannot complete the caller's future.
 */
final class SingleAchTopErrorCallback implements ErrorListener {

    private StatsClient client;

    SingleAchTopErrorCallback(StatsClient client) {
        this.client = client;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("getSingleAchTop", "Update error 1");
    }
}
