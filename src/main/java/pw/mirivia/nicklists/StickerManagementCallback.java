/*
 * Handles the sticker-management response, the first step of the skin chain. An empty body logs an
 * error, schedules StickerManagementRetry after 1000 ms and returns false. Otherwise
 * parseSkinsMap's result replaces the store's sticker management map, and a non-empty map also
 * posts StickerManagementSaver with the raw body.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class StickerManagementCallback implements ResponseListener {
    final NickListUpdater cache;

    StickerManagementCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateStickerManagement", "empty response");
            MainThreadScheduler.postDelayed(1000L, new StickerManagementRetry(this));
            return false;
        }

        ObjectMap skins = cache.parseSkinsMap(raw);
        this.cache.store.setStickerManagement(skins);
        if (skins.size > 0) {
            Gdx.app.log("updateStickerManagement", "done (" + skins.size + " skins)");
            MainThreadScheduler.post(new StickerManagementSaver(this, raw));
        } else {
            Gdx.app.error("updateStickerManagement", "done (" + skins.size + " skins)");
        }

        // Runs even when the map is empty, so personal server skins are still requested next.
        this.cache.updateServerskinsPers();
        return true;
    }
}
