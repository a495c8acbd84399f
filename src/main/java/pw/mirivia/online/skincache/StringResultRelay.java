/*
 * Passes a text response, with the updater and result holder captured at construction, to
 * BattleRatingUpdater.handleLevelStopResponse, and always returns true to mark it handled.
 */
package pw.mirivia.online.skincache;

import pw.mirivia.core.ResultHolder;
import pw.mirivia.http.ResponseListener;

final class StringResultRelay implements ResponseListener {
   private ResultHolder result;
   private BattleRatingUpdater owner;

   StringResultRelay(BattleRatingUpdater updater, ResultHolder resultHolder) {
      this.owner = updater;
      this.result = resultHolder;
   }

   @Override
   public final boolean onResult(String response) {
      BattleRatingUpdater.handleLevelStopResponse(this.owner, response, this.result);
      return true;
   }
}
