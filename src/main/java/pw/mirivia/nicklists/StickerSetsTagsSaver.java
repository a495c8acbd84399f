/*
 * Runnable posted by StickerSetsCallback once tags and categories are both non-empty; it writes
 * the raw response body to engine/formobile/sticker_sets_tags.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class StickerSetsTagsSaver implements Runnable {
    private String body;

    StickerSetsTagsSaver(StickerSetsCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/sticker_sets_tags.txt").writeString(this.body, false);
    }
}
