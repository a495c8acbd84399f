/*
 * Runnable posted after an empty sticker-management response; running it calls the updater's
 * updateStickerManagement again.
 */
package pw.mirivia.nicklists;

final class StickerManagementRetry implements Runnable {
    private StickerManagementCallback callback;

    StickerManagementRetry(StickerManagementCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateStickerManagement();
    }
}
