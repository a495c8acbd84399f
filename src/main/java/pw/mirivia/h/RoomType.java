package pw.mirivia.h;

/**
 * The kind of a match room, by name (e.g. "PVP").
 */
public final class RoomType {
    private final String name;

    public RoomType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
