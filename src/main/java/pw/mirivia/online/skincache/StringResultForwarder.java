/*
 * Passes a text response, together with the updater and result holder captured at construction, to
 * BattleRatingUpdater.handleRatingResponse, and always returns true to mark it handled.
 */
package pw.mirivia.online.skincache;

import pw.mirivia.core.ResultHolder;
import pw.mirivia.http.ResponseListener;

final class StringResultForwarder implements ResponseListener {
    private ResultHolder result;
    private BattleRatingUpdater owner;

    StringResultForwarder(BattleRatingUpdater updater, ResultHolder resultHolder) {
        this.owner = updater;
        this.result = resultHolder;
    }

    @Override
    public final boolean onResult(String response) {
        BattleRatingUpdater.handleRatingResponse(this.owner, response, this.result);
        return true;
    }
}
