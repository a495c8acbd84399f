/*
 * Connects the game client to the PvP arena server on the port the lobby last stored; the lobby
 * posts it one second after an opponent-found message.
 */
package pw.mirivia.http;

import pw.mirivia.core.GameContext;
import pw.mirivia.servers.GameMode2;
import pw.mirivia.servers.GameServer;

final class ArenaJoinTask implements Runnable {

    private LobbyClient lobby;

    ArenaJoinTask(LobbyClient lobby) {
        this.lobby = lobby;
    }

    @Override
    public final void run() {
        GameContext.getScreens().connect(new GameServer("game.host.example",
                lobby.opponentPort, "arena server",
                new GameMode2("PVP", "PvP Arena")), false);
    }
}
