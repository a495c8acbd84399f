/*
 * Runnable posted after an empty extended sticker-set response; running it calls the updater's
 * updateStickerSetsExtended again.
 */
package pw.mirivia.nicklists;

final class StickerSetsExtendedRetry implements Runnable {
    private StickerSetsExtendedCallback callback;

    StickerSetsExtendedRetry(StickerSetsExtendedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.cache.updateStickerSetsExtended();
    }
}
