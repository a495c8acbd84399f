/*
 * Runnable posted after an empty HD server-skin response; running it calls the updater's
 * updateServerskinsPersHD again.
 */
package pw.mirivia.nicklists;

final class ServerskinsHDRetry implements Runnable {
    private ServerskinsHDCallback callback;

    ServerskinsHDRetry(ServerskinsHDCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateServerskinsPersHD();
    }
}
