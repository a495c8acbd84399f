/*
 * Handles the transparent-nicks response. An empty body logs an error, schedules a retry after
 * 1000 ms and returns false. Otherwise the names are parsed, sorted and stored, and the raw
 * response is queued for writing to disk when at least one name was found. The chain then moves on
 * to the rotating-nicks request.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class TransparentNicksCallback implements ResponseListener {
  final NickListUpdater owner;

  TransparentNicksCallback(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onResponse(String response) {
    if (response.length() == 0) {
      Gdx.app.error("updateTransparentNicks", "empty response");
      MainThreadScheduler.schedule(1000L, new RetryTransparentNicks(this));
      return false;
    } else {
      String[] names = NickListUpdater.parseSkinList(this.owner, response).toArray(String.class);
      // The store receives the names in natural String order.
      Arrays.sort(names);
      this.owner.store.setTransparentNicks(names);
      if (names.length > 0) {
        Gdx.app.log("updateTransparentNicks", "done (" + names.length + " skins)");
        MainThreadScheduler.schedule(new TransparentNicksScriptWriter(this, response));
      } else {
        Gdx.app.error("updateTransparentNicks", "done (" + names.length + " skins)");
      }

      // This is called even when the list is empty, so the chain keeps going.
      this.owner.updateRotatingNicks();
      return true;
    }
  }
}
