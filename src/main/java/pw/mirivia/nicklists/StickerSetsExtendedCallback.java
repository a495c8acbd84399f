/*
 * Handles the extended sticker-set response, which StickerSetsCallback starts and which starts no
 * further update. An empty body logs an error, schedules StickerSetsExtendedRetry after 1000 ms
 * and returns false. Otherwise the parsed sets replace the store's list.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class StickerSetsExtendedCallback implements ResponseListener {
    final NickListUpdater cache;

    StickerSetsExtendedCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateStickerSetsExtended", "empty response");
            MainThreadScheduler.postDelayed(1000L, new StickerSetsExtendedRetry(this));
            return false;
        }

        Array extSets = cache.parseStickerSetsExtended(raw);
        this.cache.store.setStickerSetsExtended(extSets);
        // Only a non-empty result is written to disk, so an empty parse leaves the saved file as
        // it was.
        if (extSets.size > 0) {
            Gdx.app.log("updateStickerSetsExtended", "done (" + extSets.size + " sets)");
            MainThreadScheduler.post(new StickerSetsExtendedSaver(this, raw));
        } else {
            Gdx.app.error("updateStickerSetsExtended", "done (" + extSets.size + " sets)");
        }

        return true;
    }
}
