package pw.mirivia.servers;

import pw.mirivia.http.FinishListener;

/**
 * Ends the message request of the server list.
 */
final class JsonDoneListener implements FinishListener {
   private ServerList owner;

   JsonDoneListener(ServerList owner) {
      this.owner = owner;
   }

   /**
    * Resets jsonRequest so loadJson can send again.
    */
   @Override
   public final void onFinished() {
      ServerList.clearJsonRequest(this.owner, null);
   }
}
