/*
 * Finish listener that ServerList.loadGameModes registers on its game modes request, releasing the
 * guard that blocks repeat loads.
 */
package pw.mirivia.servers;

import pw.mirivia.http.FinishListener;

final class DomainsDoneListener implements FinishListener {
   private ServerList owner;

   DomainsDoneListener(ServerList owner) {
      this.owner = owner;
   }

   /**
    * Resets gameModesRequest so loadGameModes can send again.
    */
   @Override
   public final void onFinished() {
      // The helper ignores its request argument, so null is passed.
      ServerList.clearGameModesRequest(this.owner, null);
   }
}
