/*
 * Reads a JSON object from a response into a string map and passes each value to every mode in the
 * manager's list whose a() equals the key, ignoring case. Keys that match no mode are dropped, and
 * the method logs the mode count and always returns true.
 */
package pw.mirivia.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;
import java.util.Map;

import pw.mirivia.http.ResponseListener;

final class GameModesParser implements ResponseListener {
   
   private GameModesManager manager;
   
   GameModesParser(GameModesManager modesManager) {
      this.manager = modesManager;
   }
   
   @Override
   public final boolean parseConfig(String string) {
      Json json = new Json();
         
      HashMap<String, String> map = json.fromJson(HashMap.class, string);
      
      for (Map.Entry<String, String> entry : map.entrySet()) {
         for(int i = 0; i < this.manager.modes.size; i++) {
            com.badlogic.gdx.c.a.b.e mode = (com.badlogic.gdx.c.a.b.e)this.manager.modes.get(i);
            if(mode.a().equalsIgnoreCase(String.valueOf(entry.getKey()))) {
               mode.a(String.valueOf(entry.getValue()));
            }
         }
      }
      Gdx.app.log("gameModesUpdating", "done ("+ this.manager.modes.size + " modes)");
      return true;
   }
}
