package pw.mirivia.servers;

import pw.mirivia.net.FinishListener;

final class DomainsDoneListener implements FinishListener {
   private ServerList owner;

   DomainsDoneListener(ServerList owner) {
      this.owner = owner;
   }

   /**
    * Resets gameModesRequest so loadGameModes can send again.
    */
   @Override
   public final void onFinish() {
      ServerList.clearGameModesRequest(this.owner, null);
   }
}
