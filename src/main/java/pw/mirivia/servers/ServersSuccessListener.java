package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.http.ResponseListener;
import pw.mirivia.net.ImageLoadTracker;

/**
 * Reads the server file: one server a line, its 20 fields double-quoted in the order of
 * GameServer's constructor. A line with fewer fields is skipped. The mode field names a mode of
 * the list (ignoring case); an unknown name gets a mode of its own. The servers are kept sorted by
 * rank.
 */
final class ServersSuccessListener implements ResponseListener {
   private ServerList owner;
   private String baseUrl;

   ServersSuccessListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   @Override
   public final boolean onResponse(String response) {
      Array servers = new Array();
      for(String line : response.split("\n")) {
         Array f = ServerList.extractQuotedStrings(this.owner, line);
         if(f.size >= 20) {
            servers.add(new GameServer((String)f.get(0), (String)f.get(1), Integer.parseInt((String)f.get(2)), (String)f.get(3), (String)f.get(4), (String)f.get(5), Integer.parseInt((String)f.get(6)), Integer.parseInt((String)f.get(7)), (String)f.get(8), (String)f.get(9), (String)f.get(10), (String)f.get(11), (String)f.get(12), this.findMode((String)f.get(13)), (String)f.get(14), (String)f.get(15), (String)f.get(16), Integer.parseInt((String)f.get(17)), (String)f.get(18), Integer.parseInt((String)f.get(19))));
         }
      }

      servers.sort();
      synchronized(this.owner) {
         this.owner.serverList = servers;
      }

      ServerList.markLoaded(this.owner, true);
      ImageLoadTracker.reportSuccess();
      Gdx.app.log("serversUpdating", "done (" + servers.size + " servers) via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
      return true;
   }

   private GameMode2 findMode(String name) {
      for(Object modeObj : this.owner.getGameModes()) {
         GameMode2 mode = (GameMode2)modeObj;
         if(mode.getName().equalsIgnoreCase(name)) {
            return mode;
         }
      }

      return new GameMode2(name, name);
   }
}
