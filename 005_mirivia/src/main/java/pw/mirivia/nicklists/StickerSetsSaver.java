package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

/**
 * Posted to the main thread with a sticker sets response body exactly as received.
 */
final class StickerSetsSaver implements Runnable {
    private String body;

    StickerSetsSaver(StickerSetsListCallback container, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().a("engine/formobile/sticker_sets.txt").a(this.body, false);
    }
}
