/*
 * Runnable that, when run, asks the screens to connect to a PvP arena server at the lobby client's
 * opponent port; the port is read at run time, not when the task is built.
 */
package pw.mirivia.http;

import pw.mirivia.core.GameContext;
import pw.mirivia.servers.GameMode2;
import pw.mirivia.servers.GameServer;

final class ArenaJoinTask2 implements Runnable {
   private LobbyClient playerData;

   ArenaJoinTask2(LobbyClient lobbyClient) {
      this.playerData = lobbyClient;
   }

   @Override
   public final void run() {
      GameContext.getScreens().connect(new GameServer("play.example", this.playerData.opponentPort, "arena server", new GameMode2("PVP", "PvP Arena")), false);
   }
}
