package pw.mirivia.nicklists;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectSet;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.GameTexture;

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

    public final String getTitle() {
        return title;
    }

    /** The set's first sticker (null while it loads); the sticker shop's icon while no sticker is known. */
    public final TextureRegion getIcon() {
        StickerRef[] stickers = getStickers();
        return stickers != null && stickers.length > 0 ? GameContext.skins().getSticker(stickers[0].getId(), true)
                : GameTexture.DONATE_STICKER_SHOP_ICON.getRegion();
    }

    public final void setSecondGroupTagId(int secondGroupTagId) {
        this.secondGroupTagId = secondGroupTagId;
    }
}
