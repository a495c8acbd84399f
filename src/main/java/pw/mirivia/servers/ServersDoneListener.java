package pw.mirivia.servers;

import pw.mirivia.http.FinishListener;

/**
 * Ends the servers request of the server list.
 */
final class ServersDoneListener implements FinishListener {
   private ServerList owner;

   ServersDoneListener(ServerList owner) {
      this.owner = owner;
   }

   /**
    * Resets serversRequest so loadServers can send again.
    */
   @Override
   public final void onFinished() {
      ServerList.clearServersRequest(this.owner, null);
   }
}
