package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Only logs. It holds no ResultFuture, so the caller's future is not completed on failure.
 */
final class TopDonatorsErrorCallback implements ErrorListener {

    private StatsClient client;

    TopDonatorsErrorCallback(StatsClient client) {
        this.client = client;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("topdonators", "Update error 1");
    }
}
