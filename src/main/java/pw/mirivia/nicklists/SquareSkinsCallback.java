/*
 * Handles the square-skins response. An empty body logs an error, schedules a retry after 1000 ms
 * and returns false. Otherwise the skins parsed by parseSquareSkins are stored as an Array, the
 * raw response is queued for writing to disk when the Array is non-empty, and the chain continues
 * with the sticker-set request.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class SquareSkinsCallback implements ResponseListener {
  final NickListUpdater owner;

  SquareSkinsCallback(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onResponse(String response) {
    if (response.length() == 0) {
      Gdx.app.error("updateSquareSkins", "empty response");
      MainThreadScheduler.schedule(1000L, new RetrySquareSkins(this));
      return false;
    } else {
      // Unlike the nick lists, this Array is not sorted before it is stored.
      Array skins = NickListUpdater.parseSquareSkins(this.owner, response);
      this.owner.store.setSquareSkins(skins);
      if (skins.size > 0) {
        Gdx.app.log("updateSquareSkins", "done (" + skins.size + " skins)");
        MainThreadScheduler.schedule(new SquareSkinsScriptWriter(this, response));
      } else {
        Gdx.app.error("updateSquareSkins", "done (" + skins.size + " skins)");
      }

      // This runs even when no skins were parsed, so the sticker sets are always requested after a
      // non-empty body.
      this.owner.updateStickerSets();
      return true;
    }
  }
}
