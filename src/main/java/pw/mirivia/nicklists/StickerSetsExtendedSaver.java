/*
 * Runnable posted by StickerSetsExtendedCallback after a non-empty parse; it writes the raw
 * response body to engine/formobile/sticker_sets_extended.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class StickerSetsExtendedSaver implements Runnable {
    private String body;

    StickerSetsExtendedSaver(StickerSetsExtendedCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/sticker_sets_extended.txt").writeString(this.body, false);
    }
}
