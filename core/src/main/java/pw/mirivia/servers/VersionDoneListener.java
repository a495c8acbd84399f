package pw.mirivia.servers;

import pw.mirivia.http.FinishListener;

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
