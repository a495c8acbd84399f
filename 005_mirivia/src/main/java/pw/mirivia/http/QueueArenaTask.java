package pw.mirivia.http;

import com.badlogic.gdx.c.a.b.e;
import com.badlogic.gdx.c.a.b.l;

import pw.mirivia.game.GameContext;

final class QueueArenaTask implements Runnable {

    private LobbyClient lobby;

    QueueArenaTask(LobbyClient lobby) {
        this.lobby = lobby;
    }

    @Override
    public final void run() {
        GameContext.getHud().hideStatus();
        GameContext.getScreens().connect(new l("game.host.example",
                lobby.opponentPort, "arena server",
                new e("PVP", "PvP Arena")), false);
    }
}
