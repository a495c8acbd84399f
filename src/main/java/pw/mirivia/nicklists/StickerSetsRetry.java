/*
 * Runnable posted after an empty tags and categories response; running it calls the updater's
 * updateStickerSetsCategories again.
 */
package pw.mirivia.nicklists;

final class StickerSetsRetry implements Runnable {
    private StickerSetsCallback callback;

    StickerSetsRetry(StickerSetsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateStickerSetsCategories();
    }
}
