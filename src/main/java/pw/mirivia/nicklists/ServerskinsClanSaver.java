/*
 * Runnable posted by ServerskinsClanCallback after a non-empty parse; it writes the raw response
 * body to engine/formobile/serverskins_clan_nocode.txt.
 */
package pw.mirivia.nicklists;

import pw.mirivia.core.GameContext;

final class ServerskinsClanSaver implements Runnable {
    private String body;

    ServerskinsClanSaver(ServerskinsClanCallback callback, String body) {
        this.body = body;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getFiles().file("engine/formobile/serverskins_clan_nocode.txt").writeString(this.body, false);
    }
}
