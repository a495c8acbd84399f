package pw.mirivia.nicklists;

/**
 * One sticker of a catalog, known by its id.
 */
public class StickerRef {
    private final int id;

    public StickerRef(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
