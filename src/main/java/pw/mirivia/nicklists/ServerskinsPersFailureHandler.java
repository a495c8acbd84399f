/*
 * On a failed server skins request, logs, blocks the calling thread for one second, then asks the
 * updater to send that request again.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class ServerskinsPersFailureHandler implements ErrorListener {
    private NickListUpdater cache;

    ServerskinsPersFailureHandler(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final void onFailure(Throwable e) {
        Gdx.app.error("updateServerskinsPers", "failed");

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e2) {
            Gdx.app.error("Thread", "sleep", e2);
            // Interruption during the wait cancels the retry, and the interrupt flag is set back
            // for the caller.
            Thread.currentThread().interrupt();
            return;
        }

        this.cache.updateServerskinsPers();
    }
}
