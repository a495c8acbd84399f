package pw.mirivia.assets;

import pw.mirivia.resources.TextRenderer;

/** The fonts under 004's name; they are TextRenderer's. */
public final class FontType {
    public static final TextRenderer GAME = TextRenderer.GAME;

    private FontType() {
    }
}
