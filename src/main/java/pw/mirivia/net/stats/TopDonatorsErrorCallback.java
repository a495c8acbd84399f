package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ErrorListener;

/**
 * Logs, and sets the caller's future to null, so that it learns the request failed.
 */
final class TopDonatorsErrorCallback implements ErrorListener {

    private StatsClient client;

    private ResultFuture result;

    TopDonatorsErrorCallback(StatsClient client, ResultFuture result) {
        this.client = client;
        this.result = result;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("topdonators", "Update error 1");
        this.result.set(null);
    }
}
