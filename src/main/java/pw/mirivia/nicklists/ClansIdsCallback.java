/*
 * Handles the clan-id response, the first step of the clan chain. An empty body logs an error,
 * schedules ClansIdsRetry after 1000 ms and returns false. Otherwise the parsed map replaces the
 * store's clan ids, and a non-empty map also posts ClansIdsSaver with the raw body.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class ClansIdsCallback implements ResponseListener {
    final NickListUpdater cache;

    ClansIdsCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateClansIds", "empty response");
            MainThreadScheduler.postDelayed(1000L, new ClansIdsRetry(this));
            return false;
        }

        ObjectMap clanNames = cache.parseClansIds(raw);
        this.cache.store.setClansIds(clanNames);
        if (clanNames.size > 0) {
            Gdx.app.log("updateClansIds", "done (" + clanNames.size + " clans)");
            MainThreadScheduler.post(new ClansIdsSaver(this, raw));
        } else {
            Gdx.app.error("updateClansIds", "done (" + clanNames.size + " clans)");
        }

        // Runs even when no clans parsed, so the clan server-skin list is still requested next.
        this.cache.updateServerskinsClan();
        return true;
    }
}
