/*
 * Runnable posted after an empty personal server-skin response; running it calls the updater's
 * updateServerskinsPers again.
 */
package pw.mirivia.nicklists;

final class ServerskinsPersRetry implements Runnable {
    private ServerskinsPersCallback callback;

    ServerskinsPersRetry(ServerskinsPersCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateServerskinsPers();
    }
}
