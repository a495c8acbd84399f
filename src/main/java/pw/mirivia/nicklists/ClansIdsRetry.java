/*
 * Runnable posted after an empty clan-id response; running it calls the updater's updateClansIds
 * again.
 */
package pw.mirivia.nicklists;

final class ClansIdsRetry implements Runnable {
    private ClansIdsCallback callback;

    ClansIdsRetry(ClansIdsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateClansIds();
    }
}
