/*
 * Handles the clan server-skin response, the middle step of the clan chain. An empty body logs an
 * error, schedules ServerskinsClanRetry after 1000 ms and returns false. Otherwise parseSkinsMap's
 * result replaces the store's clan skins, and a non-empty map also posts ServerskinsClanSaver with
 * the raw body.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class ServerskinsClanCallback implements ResponseListener {
    final NickListUpdater cache;

    ServerskinsClanCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateServerskinsClan", "empty response");
            MainThreadScheduler.postDelayed(1000L, new ServerskinsClanRetry(this));
            return false;
        }

        ObjectMap serverskins = cache.parseSkinsMap(raw);
        this.cache.store.setServerskinsClan(serverskins);
        if (serverskins.size > 0) {
            Gdx.app.log("updateServerskinsClan", "done (" + serverskins.size + " clans)");
            MainThreadScheduler.post(new ServerskinsClanSaver(this, raw));
        } else {
            Gdx.app.error("updateServerskinsClan", "done (" + serverskins.size + " clans)");
        }

        // Runs even when the map is empty, so clan transparent nicks are still requested next.
        this.cache.updateClanTransparentNicks();
        return true;
    }
}
