/*
 * Runs a second after lobby login: on the lobby screen it calls welcomeBack, elsewhere it only
 * sends the ready status code.
 */
package pw.mirivia.http;

import pw.mirivia.core.GameContext;

final class LoginRetryTask implements Runnable {

    private LobbyClient lobby;

    LoginRetryTask(LobbyClient lobby) {
        this.lobby = lobby;
    }

    @Override
    public final void run() {
        if (GameContext.getScreens().getCurrentScreen() == GameContext.getScreens().getLobbyScreen()) {
            lobby.welcomeBack();
        } else {
            lobby.sendReadyStatus();
        }
    }
}
