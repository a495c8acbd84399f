/*
 * Parses the animated-nick response. An empty body logs an error, schedules AnimatedNicksRetry
 * after 1000 ms and returns false. A body that does not split on "//splitter" into exactly six
 * chunks is rejected. Otherwise chunk 0 becomes the name list, chunk 1 a string-to-string map, and
 * chunks 2 to 5 four string-to-int maps, all handed to the store in one setAnimatedNicks call. A
 * non-empty name list also posts AnimatedNicksSaver with the raw body, and the chain then moves on
 * to updateInvisibleNicks.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;

import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.http.ResponseListener;

final class AnimatedNicksCallback implements ResponseListener {
    /**
     * Updater that issued the request; its parsers, store and next update step are used here, and
     * AnimatedNicksRetry reads it to re-run the update.
     */
    final NickListUpdater cache;

    AnimatedNicksCallback(NickListUpdater cache) {
        this.cache = cache;
    }

    @Override
    public final boolean onResponse(String raw) {
        if (raw.length() == 0) {
            Gdx.app.error("updateAnimatedNicks", "empty response");
            MainThreadScheduler.postDelayed(1000L, new AnimatedNicksRetry(this));
            return false;
        }

        String[] animDataChunks = raw.split("//splitter");
        // A wrong chunk count returns false without scheduling a retry and without calling
        // updateInvisibleNicks, so the chain stops here.
        if (animDataChunks.length != 6) {
            Gdx.app.error("updateAnimatedNicks", "//splitter parts != 6");
            return false;
        }

        Array animatedSkinsNames = cache.parseStrings(animDataChunks[0]);
        ObjectMap animatedSkins = new ObjectMap();
        Array skinIdOnTitleId = cache.parseStrings(animDataChunks[1]);

        // the second chunk is a flat list of key/value pairs
        int i;
        // Expects an even entry count: entries [a, b, c, d] give a→b and c→d, and a repeated key
        // keeps its last value.
        for (i = 0; i < skinIdOnTitleId.size; i += 2) {
            animatedSkins.put((String) skinIdOnTitleId.get(i), (String) skinIdOnTitleId.get(i + 1));
        }

        ObjectMap animatedSkins_nickChangedSkinsNamesOnSpeed = new ObjectMap();
        Array animatedSkins_backoffNickChangedSkins_fadedChangingSkinsNamesOnSpeed = cache.parseStrings(animDataChunks[2]);
        // Each of chunks 2 to 5 is parsed twice, once as strings and once as ints, and string i is
        // paired with int i, so the int list must be at least as long as the string list.
        IntArray animatedSkins_backoffSkinsOnSpeed_fadedSkins_darkenSkinsOnSpeed = cache.parseInts(animDataChunks[2]);

        int i1;
        for (i1 = 0; i1 < animatedSkins_backoffNickChangedSkins_fadedChangingSkinsNamesOnSpeed.size; ++i1) {
            animatedSkins_nickChangedSkinsNamesOnSpeed.put((String) animatedSkins_backoffNickChangedSkins_fadedChangingSkinsNamesOnSpeed.get(i1), animatedSkins_backoffSkinsOnSpeed_fadedSkins_darkenSkinsOnSpeed.get(i1));
        }

        ObjectMap animatedSkins_fadeOutTimeOnName = new ObjectMap();
        Array animatedSkins_nickChangedSkinsNamesOnSpeed2 = cache.parseStrings(animDataChunks[3]);
        IntArray animatedSkins_nickChangedSkinsNamesOnSpeed_integerInfoOnSpeed = cache.parseInts(animDataChunks[3]);

        int i3;
        for (i3 = 0; i3 < animatedSkins_nickChangedSkinsNamesOnSpeed2.size; ++i3) {
            animatedSkins_fadeOutTimeOnName.put((String) animatedSkins_nickChangedSkinsNamesOnSpeed2.get(i3), animatedSkins_nickChangedSkinsNamesOnSpeed_integerInfoOnSpeed.get(i3));
        }

        ObjectMap animatedSkins_firstFrameDelayOnName = new ObjectMap();
        Array animatedSkins_titleDidntNameSax = cache.parseStrings(animDataChunks[4]);
        IntArray animatedSkins_skinsNamesWithFirstFrameDelay = cache.parseInts(animDataChunks[4]);

        int i4;
        for (i4 = 0; i4 < animatedSkins_titleDidntNameSax.size; ++i4) {
            animatedSkins_firstFrameDelayOnName.put((String) animatedSkins_titleDidntNameSax.get(i4), animatedSkins_skinsNamesWithFirstFrameDelay.get(i4));
        }

        ObjectMap fadingColorsForName = new ObjectMap();
        Array animatedSkins_titleDidntNameSax3 = cache.parseStrings(animDataChunks[5]);
        IntArray animatedSkins_skinsNamesWithFirstFrameDelay_speedUpSkinsOnSpeed = cache.parseInts(animDataChunks[5]);

        int i5;
        for (i5 = 0; i5 < animatedSkins_titleDidntNameSax3.size; ++i5) {
            fadingColorsForName.put((String) animatedSkins_titleDidntNameSax3.get(i5), animatedSkins_skinsNamesWithFirstFrameDelay_speedUpSkinsOnSpeed.get(i5));
        }

        // Chunk 3's map is passed before chunk 2's map here, which is not the chunk order; the
        // store is replaced even when every list is empty.
        this.cache.store.setAnimatedNicks(animatedSkinsNames, animatedSkins, animatedSkins_fadeOutTimeOnName, animatedSkins_nickChangedSkinsNamesOnSpeed, animatedSkins_firstFrameDelayOnName, fadingColorsForName);
        // The raw body goes to disk only when at least one name parsed, so an empty result leaves
        // the saved file as it was.
        if (animatedSkinsNames.size > 0) {
            Gdx.app.log("updateAnimatedNicks", "done (" + animatedSkinsNames.size + " skins)");
            MainThreadScheduler.post(new AnimatedNicksSaver(this, raw));
        } else {
            Gdx.app.error("updateAnimatedNicks", "done (" + animatedSkinsNames.size + " skins)");
        }

        this.cache.updateInvisibleNicks();
        return true;
    }
}
