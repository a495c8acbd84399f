/*
 * Runnable posted by AnimatedNicksCallback after a non-empty parse; it writes the raw response
 * body to engine/formobile/animated_new.js.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class AnimatedNicksSaver implements Runnable {
    private String body;

    AnimatedNicksSaver(AnimatedNicksCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/animated_new.js").writeString(this.body, false);
    }
}
