/*
 * Clears the game client's leaving flag three seconds after an opponent-found message set it.
 */
package pw.mirivia.http;

import pw.mirivia.core.GameContext;

final class StopStakeTask implements Runnable {

    StopStakeTask(LobbyClient lobby) {
    }

    @Override
    public final void run() {
        GameContext.getGameClient().setLeaving(false);
    }
}
