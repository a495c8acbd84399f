/*
 * Runnable posted by ServerskinsHDCallback after a non-empty parse; it writes the raw response
 * body to engine/formobile/serverskinsHD_pers_nocode.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class ServerskinsHDSaver implements Runnable {
    private String body;

    ServerskinsHDSaver(ServerskinsHDCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/serverskinsHD_pers_nocode.txt").writeString(this.body, false);
    }
}
