/*
 * Parses the version response as JSON and stores its online and total player counts on the owning
 * ServerList, where the Play panel's server list reads them.
 */
package pw.mirivia.servers;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import pw.mirivia.http.ResponseListener;

/**
 * Reads the player counts of the version JSON, {"version":…,"online":n,"total":n}; a missing
 * count gives 0.
 */
final class VersionRequestListener implements ResponseListener {
   private ServerList owner;

   VersionRequestListener(ServerList owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onResponse(String response) {
      JsonValue json = new JsonReader().parse(response);
      this.owner.onlinePlayers = json.getInt("online", 0);
      this.owner.totalPlayers = json.getInt("total", 0);
      // playerTotal repeats totalPlayers, so both fields agree after each response.
      this.owner.playerTotal = this.owner.totalPlayers;
      return true;
   }
}
