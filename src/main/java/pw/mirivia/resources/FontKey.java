package pw.mirivia.resources;

/** The fonts under 005's name; they are TextRenderer's. */
public final class FontKey {
    public static final TextRenderer GAME = TextRenderer.GAME;
    public static final TextRenderer MENU = TextRenderer.MENU;
    public static final TextRenderer MENU_ROUNDED = TextRenderer.MENU_ROUNDED;

    private FontKey() {
    }
}
