/*
 * Runnable posted after an empty clan server-skin response; running it calls the updater's
 * updateServerskinsClan again.
 */
package pw.mirivia.nicklists;

final class ServerskinsClanRetry implements Runnable {
    private ServerskinsClanCallback callback;

    ServerskinsClanRetry(ServerskinsClanCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateServerskinsClan();
    }
}
