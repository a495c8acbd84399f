/*
 * Runnable posted by ClansIdsCallback after a non-empty parse; it writes the raw response body to
 * engine/formobile/clansidsmobile.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class ClansIdsSaver implements Runnable {
    private String body;

    ClansIdsSaver(ClansIdsCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/clansidsmobile.txt").writeString(this.body, false);
    }
}
