/*
 * On a failed colored chat nicks request, logs, blocks the calling thread for one second, then
 * asks the updater to request them again.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class ColoredChatNicksFailureHandler implements ErrorListener {
    private NickListUpdater cache;

    ColoredChatNicksFailureHandler(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final void onFailure(Throwable e) {
        Gdx.app.error("updateColoredChatNicks", "failed");

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e2) {
            Gdx.app.error("Thread", "sleep", e2);
            // Interruption during the wait cancels the retry, and the interrupt flag is set back
            // for the caller.
            Thread.currentThread().interrupt();
            return;
        }

        this.cache.updateColoredChatNicks();
    }
}
