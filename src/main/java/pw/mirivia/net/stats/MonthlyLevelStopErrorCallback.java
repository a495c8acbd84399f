package pw.mirivia.net.stats;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

/**
 * Only logs. The monthly future stays incomplete when the request fails.
 */
final class MonthlyLevelStopErrorCallback implements ErrorListener {

    private StatsClient client;

    MonthlyLevelStopErrorCallback(StatsClient client) {
        this.client = client;
    }


    @Override
    public final void onError(Throwable throwable) {
        Gdx.app.log("monthlylevelstop", "Update error 1");
    }
}
