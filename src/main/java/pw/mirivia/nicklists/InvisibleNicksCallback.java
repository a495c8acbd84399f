/*
 * Handles the invisible-nicks response. An empty body logs an error, schedules a retry through
 * MainThreadScheduler after 1000 ms and returns false. Otherwise the names are parsed, sorted and
 * stored, and the raw response is queued for writing to disk only when at least one name was
 * found. The chain then moves on to the transparent-nicks request.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class InvisibleNicksCallback implements ResponseListener {
  final NickListUpdater owner;

  InvisibleNicksCallback(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onResponse(String response) {
    if (response.length() == 0) {
      Gdx.app.error("updateInvisibleNicks", "empty response");
      MainThreadScheduler.schedule(1000L, new RetryInvisibleNicks(this));
      return false;
    } else {
      String[] names = NickListUpdater.parseSkinList(this.owner, response).toArray(String.class);
      // The store always receives the names in natural String order, whatever order the response
      // used.
      Arrays.sort(names);
      this.owner.store.setInvisibleNicks(names);
      if (names.length > 0) {
        Gdx.app.log("updateInvisibleNicks", "done (" + names.length + " skins)");
        // The raw response string is written to disk, not the sorted array.
        MainThreadScheduler.schedule(new InvisibleNicksScriptWriter(this, response));
      } else {
        Gdx.app.error("updateInvisibleNicks", "done (" + names.length + " skins)");
      }
      // This runs even when no names were parsed, so an empty list never stops the later requests.
      this.owner.updateTransparentNicks();
      return true;
    }
  }
}
