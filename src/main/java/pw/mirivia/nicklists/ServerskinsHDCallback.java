/*
 * Handles the HD personal server-skin response, which sits between ServerskinsPersCallback and the
 * animated-nick step. An empty body logs an error, schedules ServerskinsHDRetry after 1000 ms and
 * returns false. Otherwise parseSkinsMap's result replaces the store's HD skins, and a non-empty
 * map also posts ServerskinsHDSaver with the raw body.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class ServerskinsHDCallback implements ResponseListener {
    final NickListUpdater cache;

    ServerskinsHDCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateServerskinsPersHD", "empty response");
            MainThreadScheduler.postDelayed(1000L, new ServerskinsHDRetry(this));
            return false;
        }

        ObjectMap serverskinsHD = cache.parseSkinsMap(raw);
        this.cache.store.setServerskinsPersHD(serverskinsHD);
        if (serverskinsHD.size > 0) {
            Gdx.app.log("updateServerskinsPersHD", "done (" + serverskinsHD.size + " HD skins)");
            MainThreadScheduler.post(new ServerskinsHDSaver(this, raw));
        } else {
            Gdx.app.error("updateServerskinsPersHD", "done (" + serverskinsHD.size + " HD skins)");
        }

        // Runs even when no HD skins parsed, so animated nicks are still requested next.
        this.cache.updateAnimatedNicks();
        return true;
    }
}
