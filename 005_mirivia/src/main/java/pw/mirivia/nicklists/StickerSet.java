package pw.mirivia.nicklists;

import com.badlogic.gdx.utils.ObjectSet;

/**
 * A sticker set from sticker_sets.txt or sticker_sets_extended.txt: title, price, privacy and its
 * tags of both groups.
 */
public class StickerSet extends ItemCatalog {
    private final String title;
    private final int price;
    private final boolean isPrivate;
    private final ObjectSet firstGroupTags;
    private final ObjectSet secondGroupTags;
    private int secondGroupTagId;

    public StickerSet(int id, String title, int price, boolean isPrivate, ObjectSet firstGroupTags, ObjectSet secondGroupTags) {
        super(id);
        this.title = title;
        this.price = price;
        this.isPrivate = isPrivate;
        this.firstGroupTags = firstGroupTags;
        this.secondGroupTags = secondGroupTags;
    }

    public final void setSecondGroupTagId(int secondGroupTagId) {
        this.secondGroupTagId = secondGroupTagId;
    }
}
