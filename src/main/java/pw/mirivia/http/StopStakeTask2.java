/*
 * Clears the game client's leaving flag three seconds after an accepted invite set it.
 */
package pw.mirivia.http;

import pw.mirivia.core.GameContext;

final class StopStakeTask2 implements Runnable {

    StopStakeTask2(LobbyClient lobby) {
    }

    @Override
    public final void run() {
        GameContext.getGameClient().setLeaving(false);
    }
}
