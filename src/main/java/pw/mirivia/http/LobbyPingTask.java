/*
 * Timer task that re-requests the lobby player list; LobbyClient runs it every 20 seconds.
 */
package pw.mirivia.http;

import java.util.TimerTask;

final class LobbyPingTask extends TimerTask {
    private LobbyClient lobby;

    LobbyPingTask(LobbyClient lobby) {
        this.lobby = lobby;
    }

    @Override
    public final void run() {
        lobby.requestPlayerList();
    }
}
