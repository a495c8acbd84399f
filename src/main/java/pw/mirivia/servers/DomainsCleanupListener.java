package pw.mirivia.servers;

import pw.mirivia.http.FinishListener;

/**
 * Ends the domains request of the server list.
 */
final class DomainsCleanupListener implements FinishListener {
   private ServerList owner;

   DomainsCleanupListener(ServerList owner) {
      this.owner = owner;
   }

   /**
    * Resets domainsRequest so loadDomains can send again.
    */
   @Override
   public final void onFinished() {
      ServerList.clearDomainsRequest(this.owner, null);
   }
}
