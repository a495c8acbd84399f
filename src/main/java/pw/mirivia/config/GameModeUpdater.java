/*
 * Parses a JSON object of mode names to info texts and hands each text to every registry entry
 * whose name equals the key, ignoring case, then logs the registry size.
 */
package pw.mirivia.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pw.mirivia.f.SuccessListener;

final class GameModeUpdater implements SuccessListener {
  private GameModeRegistry $registry;
  GameModeUpdater(GameModeRegistry registry) {
    this.$registry = registry;
  }
  @Override
  public final boolean onSuccess(String json) {
    HashMap map = (HashMap)(new Json()).fromJson(HashMap.class, json);
    Iterator iterator = map.entrySet().iterator();

    while(iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();

      // There is no break after a match, so duplicate names all receive the text; keys that match
      // no entry are dropped.
      for(int i = 0; i < this.$registry.modes.size; ++i) {
        GameModeEntry mode;
        if((mode = (GameModeEntry) this.$registry.modes.get(i)).getName().equalsIgnoreCase(String.valueOf(entry.getKey()))) {
          mode.setInfo(String.valueOf(entry.getValue()));
        }
      }
    }

    Gdx.app.log("gameModesUpdating", "done (" + this.$registry.modes.size + " modes)");
    return true;
  }
}
