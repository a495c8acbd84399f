package pw.mirivia.servers;

import pw.mirivia.http.FinishListener;

/**
 * Ends the version request of the server list.
 */
final class VersionDoneListener implements FinishListener {
   private ServerList owner;

   VersionDoneListener(ServerList owner) {
      this.owner = owner;
   }

   /**
    * Resets versionRequest so loadVersion can send again.
    */
   @Override
   public final void onFinished() {
      ServerList.clearVersionRequest(this.owner, null);
   }
}
