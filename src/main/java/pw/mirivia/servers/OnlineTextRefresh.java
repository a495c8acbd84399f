package pw.mirivia.servers;

/**
 * Rewrites a server's texts with its new online count, on the render thread.
 */
final class OnlineTextRefresh implements Runnable {
   private GameServer server;

   OnlineTextRefresh(GameServer server) {
      this.server = server;
   }

   @Override
   public final void run() {
      GameServer.refreshOnlineTexts(this.server);
   }
}
