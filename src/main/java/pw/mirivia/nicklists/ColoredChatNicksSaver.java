/*
 * Runnable posted by ColoredChatNicksCallback after a non-empty parse; it writes the raw response
 * body to engine/formobile/coloredchatnicks.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class ColoredChatNicksSaver implements Runnable {
    private String body;

    ColoredChatNicksSaver(ColoredChatNicksCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/coloredchatnicks.txt").writeString(this.body, false);
    }
}
