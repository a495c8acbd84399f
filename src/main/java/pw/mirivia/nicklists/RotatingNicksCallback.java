/*
 * Handles the rotating-nicks response. An empty body logs an error, schedules a retry after 1000
 * ms and returns false. Otherwise the names are parsed, sorted and stored, and the raw response is
 * queued for writing to disk when at least one name was found. The chain then continues with the
 * joint config request through updateBattleRatingServers.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class RotatingNicksCallback implements ResponseListener {
  final NickListUpdater owner;

  RotatingNicksCallback(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onResponse(String response) {
    if (response.length() == 0) {
      Gdx.app.error("updateRotatingNicks", "empty response");
      MainThreadScheduler.schedule(1000L, new RetryRotatingNicks(this));
      return false;
    } else {
      String[] names = NickListUpdater.parseSkinList(this.owner, response).toArray(String.class);
      // Sorting happens before storing, so the store holds the names in natural String order.
      Arrays.sort(names);
      this.owner.store.setRotatingNicks(names);
      if (names.length > 0) {
        Gdx.app.log("updateRotatingNicks", "done (" + names.length + " skins)");
        MainThreadScheduler.schedule(new RotatingSkinsScriptWriter(this, response));
      } else {
        Gdx.app.error("updateRotatingNicks", "done (" + names.length + " skins)");
      }
      // This runs even when no names were parsed, so the later requests still happen.
      this.owner.updateBattleRatingServers();
      return true;
    }
  }
}
