package pw.mirivia.http;

/**
 * A row of the PvP lobby's top ranking (code 16): the place, the points, the player's id and name.
 * 004's PlayerEntry is this row under its older names.
 */
public final class RankEntry {
    private final int place;
    private final float points;
    private final int id;
    private final String name;

    public RankEntry(int place, float points, int id, String name) {
        this.place = place;
        this.points = points;
        this.id = id;
        this.name = name;
    }

    /** The place in the ranking. */
    public int getLevel() {
        return place;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return name;
    }

    public float getStrength() {
        return points;
    }
}
