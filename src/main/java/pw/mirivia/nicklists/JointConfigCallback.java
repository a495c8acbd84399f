/*
 * Handles the joint config response, a JSON object whose string fields br, a and m hold the
 * battle-rating server list, the admin names and the moderator names. An empty body schedules a
 * retry of updateBattleRatingServers after 1000 ms and returns false. Otherwise each field is
 * parsed and stored, the whole response is queued for writing to disk when servers were found, and
 * the chain continues with the square-skins request.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class JointConfigCallback implements ResponseListener {
  final NickListUpdater owner;

  JointConfigCallback(NickListUpdater owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onResponse(String response) {
    if (response.length() == 0) {
      Gdx.app.error("updateJointConfigFile", "empty response");
      MainThreadScheduler.schedule(1000L, new RetryJointConfig(this));
      return false;
    } else {
      // the whole response is run through the server list parser once; the result is not used
      NickListUpdater.parseServerList(this.owner, response).toArray(String.class);

      // The libGDX JsonReader throws on input that is not valid JSON, and nothing here catches it.
      JsonValue input = new JsonReader().parse(response);

      String bubbleList = input.getString("br");
      String[] bubbleListArray = NickListUpdater.parseServerList(this.owner, bubbleList).toArray(String.class);

      // The server list is stored even when it is empty, replacing any earlier list.
      this.owner.store.setBattleRatingServers(bubbleListArray);
      if (bubbleListArray.length > 0) {
        Gdx.app.log("updateBattleRatingServersList", "done (" + bubbleListArray.length + " servers)");
        // The entire JSON response is written to disk, not just the br field.
        MainThreadScheduler.schedule(new BattleRatingServersWriter(this, response));
      } else {
        Gdx.app.error("updateBattleRatingServersList", "done (" + bubbleListArray.length + " skins)");
      }

      String adminList = input.getString("a");
      String[] adminListArray = NickListUpdater.parseNameList(this.owner, adminList).toArray(String.class);

      String[] hardedAdm = {"anus", "root"};

      // An empty admin list never reaches the store. For example, an a field that parses to zero
      // names stores the two fallback names instead.
      if (adminListArray.length > 0) {
        this.owner.store.setAdmins(adminListArray);
        Gdx.app.log("updateAdminsList", "done (" + adminListArray.length + " skins)");
      } else {
        this.owner.store.setAdmins(hardedAdm);
        Gdx.app.log("updateAdminsList with hardcoded", "done (" + hardedAdm.length + " skins)");
      }

      String modList = input.getString("m");
      String[] modListArray = NickListUpdater.parseNameList(this.owner, modList).toArray(String.class);

      // Unlike admins, an empty moderator list is not stored, so whatever moderators the store
      // held before stay in place.
      if (modListArray.length > 0) {
        this.owner.store.setMods(modListArray);
        Gdx.app.log("updateModsList", "done (" + modListArray.length + " skins)");
      } else {
        Gdx.app.log("updateModsList", "error (" + modListArray.length + " skins)");
      }

      // This runs whatever the three lists contained, so the chain always continues after a
      // non-empty body.
      this.owner.updateSquareSkins();
      return true;
    }
  }
}
