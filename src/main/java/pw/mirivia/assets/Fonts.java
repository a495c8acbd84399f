package pw.mirivia.assets;

import pw.mirivia.resources.TextRenderer;

/** The fonts under 003's name; they are TextRenderer's. */
public final class Fonts {
    public static final TextRenderer MENU = TextRenderer.MENU;

    private Fonts() {
    }
}
