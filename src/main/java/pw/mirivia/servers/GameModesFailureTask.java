package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;

/**
 * Asks for the game modes again one second after a failed request.
 */
final class GameModesFailureTask implements Runnable {
   private GameModesSuccessListener listener;

   GameModesFailureTask(GameModesSuccessListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      try {
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         Gdx.app.error("Thread", "sleep", e);
         Thread.currentThread().interrupt();
         return;
      }

      this.listener.owner.loadGameModes();
   }
}
