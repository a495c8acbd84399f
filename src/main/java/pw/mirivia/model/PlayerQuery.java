package pw.mirivia.model;

/**
 * What a stats page is asked for: a name, whose dated, current-year or all-time page is fetched, or
 * a page's own file name (two characters or more), which takes its place.
 */
public final class PlayerQuery {
    private final String name;
    private final String fileName;

    public PlayerQuery(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
