/*
 * When the request finishes, clears the manager's pendingRequest field so it no longer holds the
 * request.
 */
package pw.mirivia.config;

import pw.mirivia.http.FinishListener;

final class ResetListener implements FinishListener {
   
   private GameModesManager manager;

   ResetListener(GameModesManager modesManager) {
      this.manager = modesManager;
   }
   
   @Override
   public final void onFinished() {
      manager.pendingRequest = null;
   }
}
