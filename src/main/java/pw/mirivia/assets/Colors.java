package pw.mirivia.assets;

import com.badlogic.gdx.graphics.Color;

import pw.mirivia.resources.ColorPalette;

/** Named colours under 003's name; they are ColorPalette's. */
public final class Colors {
    public static final Color SECONDARY_TEXT = ColorPalette.TEXT;

    private Colors() {
    }
}
