/*
 * Runnable that holds only the body string it is given and, when run, writes it to
 * engine/formobile/sticker_sets.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class StickerSetsSaver implements Runnable {
    private String body;

    StickerSetsSaver(StickerSetsMainCallback container, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/sticker_sets.txt").writeString(this.body, false);
    }
}
