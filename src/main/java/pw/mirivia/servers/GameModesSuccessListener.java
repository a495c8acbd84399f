/*
 * Applies a downloaded game-mode description file to the owner's mode list: each key of the JSON
 * object names a mode, and its value becomes that mode's description. A body that parses to null
 * counts as a failure of the base URL, is logged, and schedules a GameModesFailureTask; any other
 * body reports the mirror as working.
 */
package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import pw.mirivia.core.TaskExecutor;
import pw.mirivia.net.ImageLoadTracker;
import pw.mirivia.http.ResponseListener;

final class GameModesSuccessListener implements ResponseListener {
   final ServerList owner;
   private String baseUrl;

   GameModesSuccessListener(ServerList owner, String baseUrl) {
      this.owner = owner;
      this.baseUrl = baseUrl;
   }

   @Override
   public final boolean onResponse(String responseJson) {
      HashMap modes;
      if((modes = (HashMap)(new Json()).fromJson(HashMap.class, responseJson)) == null) {
         ImageLoadTracker.reportFailure(this.baseUrl);
         Gdx.app.error("gameModesRequest", "failed via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
         TaskExecutor.execute(new GameModesFailureTask(this));
         return false;
      } else {
         // Each key is tested against every mode by getName() with case ignored. A key "ffa"
         // therefore sets the description of each mode whose name is "FFA", and a key that matches
         // no mode is dropped.
         for(Map.Entry entry : (Set<Map.Entry>)modes.entrySet()) {
            for(int index = 0; index < this.owner.gameModes.size; ++index) {
               GameMode2 mode;
               if((mode = (GameMode2)this.owner.gameModes.get(index)).getName().equalsIgnoreCase(String.valueOf(entry.getKey()))) {
                  mode.setDescription(String.valueOf(entry.getValue()));
               }
            }
         }

         ImageLoadTracker.reportSuccess();
         // The logged count is the size of the whole mode list, not the number of keys that
         // matched.
         Gdx.app.log("gameModesUpdating", "done (" + this.owner.gameModes.size + " modes) via " + this.baseUrl.replace("https://", "").replace(".mirror.example/", ""));
         return true;
      }
   }
}
