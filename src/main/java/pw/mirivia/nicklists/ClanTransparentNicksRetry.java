/*
 * Runnable posted after an empty clan-transparent-nick response; running it calls the updater's
 * updateClanTransparentNicks again.
 */
package pw.mirivia.nicklists;

final class ClanTransparentNicksRetry implements Runnable {
    private ClanTransparentNicksCallback callback;

    ClanTransparentNicksRetry(ClanTransparentNicksCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateClanTransparentNicks();
    }
}
