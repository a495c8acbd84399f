package pw.mirivia.h;

/**
 * The room of a match: its type.
 */
public final class RoomInfo {
    private final RoomType type;

    public RoomInfo(RoomType type) {
        this.type = type;
    }

    public RoomType getType() {
        return type;
    }
}
