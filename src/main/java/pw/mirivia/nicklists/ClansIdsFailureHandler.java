/*
 * On a failed clan ids request, logs, sleeps one second on the calling thread, then asks the
 * updater to send it again.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class ClansIdsFailureHandler implements ErrorListener {
    private NickListUpdater cache;

    ClansIdsFailureHandler(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final void onFailure(Throwable e) {
        Gdx.app.error("updateClansIds", "failed");

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e2) {
            Gdx.app.error("Thread", "sleep", e2);
            // If the sleep is interrupted, no retry happens, and the flag is restored for the
            // caller.
            Thread.currentThread().interrupt();
            return;
        }

        this.cache.updateClansIds();
    }
}
