package pw.mirivia.http;

import pw.mirivia.core.GameContext;

/**
 * Joins the arena server at the opponent port held by the given lobby client.
 */
final class ArenaJoinTask2 implements Runnable {
   private LobbyClient playerData;

   ArenaJoinTask2(LobbyClient lobbyClient) {
      this.playerData = lobbyClient;
   }

   @Override
   public final void run() {
      GameContext.getConnector().connect(new com.badlogic.gdx.c.a.b.l("play.example", this.playerData.opponentPort, "arena server", new com.badlogic.gdx.c.a.b.e("PVP", "PvP Arena")), false);
   }
}
