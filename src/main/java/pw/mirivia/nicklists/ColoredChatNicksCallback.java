/*
 * Reads the colored-chat-nick response as a JSON object. Each top-level key becomes a string key,
 * and its value an Array, in an ObjectMap that replaces the store's groups. An empty body
 * schedules ColoredChatNicksRetry after 1000 ms and returns false. A non-empty map is also saved
 * through ColoredChatNicksSaver, and no further update follows.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class ColoredChatNicksCallback implements ResponseListener {
    final NickListUpdater cache;

    ColoredChatNicksCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateColoredChatNicks", "empty response");
            MainThreadScheduler.postDelayed(1000L, new ColoredChatNicksRetry(this));
            return false;
        }

        ObjectMap coloredChatNicks = new ObjectMap();
        // Malformed JSON makes libGDX Json throw, so onResponse exits with an exception instead of
        // returning false or scheduling a retry.
        HashMap parsed = new Json().fromJson(HashMap.class, raw);
        for (Iterator iterator = parsed.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each value must be a JSON array, which libGDX Json reads as an Array; any other
            // value type fails this cast.
            coloredChatNicks.put(entry.getKey().toString(), (Array) entry.getValue());
        }

        this.cache.store.setColoredChatNicks(coloredChatNicks);
        if (coloredChatNicks.size > 0) {
            Gdx.app.log("updateColoredChatNicks", "done (" + coloredChatNicks.size + " groups)");
            MainThreadScheduler.post(new ColoredChatNicksSaver(this, raw));
        } else {
            Gdx.app.error("updateColoredChatNicks", "done (" + coloredChatNicks.size + " groups)");
        }

        return true;
    }
}
