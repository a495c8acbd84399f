/*
 * Handles the personal server-skin response, which follows StickerManagementCallback in the chain.
 * An empty body logs an error, schedules ServerskinsPersRetry after 1000 ms and returns false.
 * Otherwise parseSkinsMap's result replaces the store's personal skins, and a non-empty map also
 * posts ServerskinsPersSaver with the raw body.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class ServerskinsPersCallback implements ResponseListener {
    final NickListUpdater cache;

    ServerskinsPersCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateServerskinsPers", "empty response");
            MainThreadScheduler.postDelayed(1000L, new ServerskinsPersRetry(this));
            return false;
        }

        ObjectMap serverskins = cache.parseSkinsMap(raw);
        this.cache.store.setServerskinsPers(serverskins);
        if (serverskins.size > 0) {
            Gdx.app.log("updateServerskinsPers", "done (" + serverskins.size + " skins)");
            MainThreadScheduler.post(new ServerskinsPersSaver(this, raw));
        } else {
            Gdx.app.error("updateServerskinsPers", "done (" + serverskins.size + " skins)");
        }

        // Runs even when the map is empty, so the HD skin list is still requested next.
        this.cache.updateServerskinsPersHD();
        return true;
    }
}
