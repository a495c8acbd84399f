package pw.mirivia.servers;

/**
 * Runs once, 1000 ms after the server list is made: starts loading every list it holds.
 */
final class ServerListStartupTask implements Runnable {
   private ServerList owner;

   ServerListStartupTask(ServerList owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.loadVersion();
      this.owner.loadGameModes();
      this.owner.loadServers();
      this.owner.loadJson();
      this.owner.loadDomains();
   }
}
