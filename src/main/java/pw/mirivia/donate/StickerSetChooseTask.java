/*
 * Builds a choice dialog with one entry per sticker set from the item store, keyed by title. Two
 * sets with the same title share one entry, and the later set's action wins.
 */
package pw.mirivia.donate;

import com.badlogic.gdx.utils.OrderedMap;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.TextKey;
import pw.mirivia.nicklists.StickerSet;

/**
 * Lets the player choose the skin's sticker set among the sticker sets; the page shows it.
 */
final class StickerSetChooseTask implements Runnable {
    private final SkinDonatePage page;

    StickerSetChooseTask(SkinDonatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        OrderedMap<String, Runnable> choices = new OrderedMap<String, Runnable>();
        for (final StickerSet set : GameContext.getItemStore().getStickerSets()) {
            choices.put(set.getTitle(), () -> {
                page.stickerSetInfo = set;
                // The set is stored before the rebuild, so the rebuilt page reads the new choice.
                page.build();
            });
        }
        GameContext.dialogs().showChoice(TextKey.STICKER_SET_TITLE.text(), choices);
    }
}
