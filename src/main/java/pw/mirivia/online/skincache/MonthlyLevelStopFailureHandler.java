/*
 * Error listener that logs one fixed message under the monthlylevelstop tag when an update fails;
 * the throwable's details are not written to the log.
 */
package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class MonthlyLevelStopFailureHandler implements ErrorListener {
   MonthlyLevelStopFailureHandler(BattleRatingUpdater updater) {
   }

   @Override
   public final void onError(Throwable error) {
      Gdx.app.log("monthlylevelstop", "Update error 1");
   }
}
