package pw.mirivia.core;

/**
 * A sticker tag (group "1") or category (group "2") of sticker_sets_tags.txt.
 */
public class StickerTag {
    private final int id;
    private final String title;

    public StickerTag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public final int getId() {
        return id;
    }
}
