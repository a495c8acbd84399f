/*
 * Runnable posted by ClanTransparentNicksCallback after a non-empty parse; it writes the raw
 * response body to engine/formobile/clantransparentnicks.js.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class ClanTransparentNicksSaver implements Runnable {
    private String body;

    ClanTransparentNicksSaver(ClanTransparentNicksCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/clantransparentnicks.js").writeString(this.body, false);
    }
}
