/*
 * Error listener for battle rating updates that writes one fixed log line under the
 * getBattleRating tag; the logged text does not include the throwable.
 */
package pw.mirivia.online.skincache;

import com.badlogic.gdx.Gdx;

import pw.mirivia.http.ErrorListener;

final class BattleRatingErrorHandler implements ErrorListener {
    BattleRatingErrorHandler(BattleRatingUpdater updater) {
    }

    @Override
    public final void onError(Throwable error) {
        Gdx.app.log("getBattleRating", "Update error 1");
    }
}
