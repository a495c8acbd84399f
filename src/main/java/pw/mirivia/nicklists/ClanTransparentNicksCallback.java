/*
 * Handles the clan-transparent-nick response, the step that ServerskinsClanCallback starts, and it
 * starts no further update. An empty body logs an error, schedules ClanTransparentNicksRetry after
 * 1000 ms and returns false. Otherwise the parsed ids replace the store's list, and a non-empty
 * list is also saved through ClanTransparentNicksSaver.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class ClanTransparentNicksCallback implements ResponseListener {
    final NickListUpdater cache;

    ClanTransparentNicksCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateClanTransparentNicks", "empty response");
            MainThreadScheduler.postDelayed(1000L, new ClanTransparentNicksRetry(this));
            return false;
        }

        int[] clans = cache.parseClanTransparentNicks(raw).toArray();
        // Sorted ascending before storing, so ids {42, 7, 19} reach the store as {7, 19, 42}.
        Arrays.sort(clans);
        this.cache.store.setClanTransparentNicks(clans);
        if (clans.length > 0) {
            Gdx.app.log("updateClanTransparentNicks", "done (" + clans.length + " clans)");
            MainThreadScheduler.post(new ClanTransparentNicksSaver(this, raw));
        } else {
            Gdx.app.error("updateClanTransparentNicks", "done (" + clans.length + " clans)");
        }

        return true;
    }
}
