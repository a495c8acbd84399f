package pw.mirivia.servers;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import pw.mirivia.http.ResponseListener;

/**
 * Reads the message JSON, {"message":"…","warning":"…"}, into the list's last message and
 * warning; a missing key gives "".
 */
final class JsonRequestListener implements ResponseListener {
   private ServerList owner;

   JsonRequestListener(ServerList owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onResponse(String response) {
      JsonValue json = new JsonReader().parse(response);
      this.owner.lastMessage = json.getString("message", "");
      this.owner.lastWarning = json.getString("warning", "");
      return true;
   }
}
