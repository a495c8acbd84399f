/*
 * Handles the sticker_sets.txt response. An empty body is logged and the whole update is requested
 * again after 1 s. Otherwise the parsed sets replace the store's list, a non-empty list has its
 * raw text saved on the main thread, and the categories request follows.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

/**
 * Stores the sticker sets parsed from sticker_sets.txt, then starts the tags and categories
 * request.
 */
final class StickerSetsMainCallback implements ResponseListener {
    final NickListUpdater cache;

    StickerSetsMainCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        // On an empty body it returns false and never starts the categories request; only the
        // delayed updateStickerSets call carries the update on.
        if (raw.length() == 0) {
            Gdx.app.error("updateStickerSets", "empty response");
            MainThreadScheduler.postDelayed(1000L, () -> this.cache.updateStickerSets());
            return false;
        }

        Array<StickerSet> sets = NickListUpdater.parseStickerSets(this.cache, raw);
        this.cache.store.setStickerSets(sets);
        // An empty parse still replaces the stored sets and still goes on to the categories, but
        // its text is not saved.
        if (sets.size > 0) {
            Gdx.app.log("updateStickerSets", "done (" + sets.size + " sets)");
            MainThreadScheduler.post(new StickerSetsSaver(this, raw));
        } else {
            Gdx.app.error("updateStickerSets", "done (" + sets.size + " sets)");
        }

        this.cache.updateStickerSetsCategories();
        return true;
    }
}
