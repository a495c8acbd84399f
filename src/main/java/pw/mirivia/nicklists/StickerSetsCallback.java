/*
 * Handles the sticker-set tags and categories response. The parser returns two lists, tags first
 * and categories second, and each replaces its store entry even when it is null or empty. An empty
 * body schedules StickerSetsRetry after 1000 ms and returns false. On success,
 * updateStickerSetsExtended always follows.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class StickerSetsCallback implements ResponseListener {
    final NickListUpdater cache;

    StickerSetsCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateStickerSetsCategories", "empty response");
            MainThreadScheduler.postDelayed(1000L, new StickerSetsRetry(this));
            return false;
        }

        Array[] parsed = cache.parseStickerSetsTagsAndCategories(raw);
        this.cache.store.setStickerSetsTags(parsed[0]);

        // Null and empty are both logged as "0 tags"; the categories check below works the same
        // way.
        if (parsed[0] != null && parsed[0].size > 0) {
            Gdx.app.log("updateStickerSetsTags", "done (" + parsed[0].size + " tags)");
        } else {
            Gdx.app.error("updateStickerSetsTags", "done (0 tags)");
        }

        this.cache.store.setStickerSetsCategories(parsed[1]);

        if (parsed[1] != null && parsed[1].size > 0) {
            Gdx.app.log("updateStickerSetsCategories", "done (" + parsed[1].size + " categories)");
        } else {
            Gdx.app.error("updateStickerSetsCategories", "done (0 categories)");
        }

        // The raw body is saved only when both tags and categories are non-empty, so a result with
        // only one of them leaves the saved file as it was.
        if (parsed[0] != null && parsed[0].size > 0 && parsed[1] != null && parsed[1].size > 0) {
            MainThreadScheduler.post(new StickerSetsTagsSaver(this, raw));
        }

        this.cache.updateStickerSetsExtended();
        return true;
    }
}
