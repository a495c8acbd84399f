package pw.mirivia.net.stats;

import pw.mirivia.core.ResultFuture;
import pw.mirivia.http.ErrorListener;

/**
 * Sets the caller's future to null when a stats page request fails, so that it learns the request
 * failed.
 */
final class StatsPageErrorCallback implements ErrorListener {

    private ResultFuture result;

    StatsPageErrorCallback(ResultFuture result) {
        this.result = result;
    }


    @Override
    public final void onError(Throwable throwable) {
        this.result.set(null);
    }
}
