package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Only logs. The all-time level-stop future stays incomplete when the request fails.
 */
final class AllTimeLevelStopErrorCallback implements ErrorListener {

    private StatsClient client;

    AllTimeLevelStopErrorCallback(StatsClient client) {
        this.client = client;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("monthlylevelstop", "Update error 1");
    }
}
