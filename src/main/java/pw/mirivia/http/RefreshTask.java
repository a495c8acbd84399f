/*
 * Redraws the lobby player list; cancelLooking posts it 100 ms after sending the cancel.
 */
package pw.mirivia.http;

import pw.mirivia.core.GameContext;

final class RefreshTask implements Runnable {

    RefreshTask(LobbyClient lobbyClient) {
    }

    @Override
    public final void run() {
        GameContext.getScreens().getLobbyScreen().updatePlayers();
    }
}
