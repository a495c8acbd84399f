/*
 * Runnable posted by StickerManagementCallback after a non-empty parse; it writes the raw response
 * body to engine/formobile/sticker_management.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class StickerManagementSaver implements Runnable {
    private String body;

    StickerManagementSaver(StickerManagementCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/sticker_management.txt").writeString(this.body, false);
    }
}
