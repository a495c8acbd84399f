/*
 * Runnable posted by ServerskinsPersCallback after a non-empty parse; it writes the raw response
 * body to engine/formobile/serverskins_pers_nocode.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class ServerskinsPersSaver implements Runnable {
    private String body;

    ServerskinsPersSaver(ServerskinsPersCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/serverskins_pers_nocode.txt").writeString(this.body, false);
    }
}
