package pw.mirivia.g;

import pw.mirivia.resources.TextRenderer;

/** The fonts under 002's name; they are TextRenderer's. */
public final class FontStyle {
    public static final TextRenderer MENU = TextRenderer.MENU;
    public static final TextRenderer MENU_ROUNDED = TextRenderer.MENU_ROUNDED;
    public static final TextRenderer GAME = TextRenderer.GAME;

    private FontStyle() {
    }
}
