package pw.mirivia.nicklists;

/**
 * A catalog of stickers, found by id through the list store. The sticker lists name no sticker
 * ids, so a catalog holds none until something sets them.
 */
public class ItemCatalog {
    private final int id;
    StickerRef[] stickers;

    ItemCatalog(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public final StickerRef[] getStickers() {
        return stickers;
    }
}
