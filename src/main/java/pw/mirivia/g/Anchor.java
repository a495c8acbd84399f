package pw.mirivia.g;

import com.badlogic.gdx.graphics.Color;

import pw.mirivia.resources.ColorPalette;

/** Named colours under 002's name; the shared ones are ColorPalette's. */
public final class Anchor {
    /** Multiplied into a button's colour while the pointer is over it. */
    public static final Color HOVER = new Color(0.8f, 0.8f, 0.8f, 1f);
    public static final Color TEXT = ColorPalette.TEXT;
    public static final Color ACCENT = new Color(1f, 0.84f, 0f, 1f);
    public static final Color INPUT_TEXT = new Color(Color.BLACK);
    public static final Color CENTER = ColorPalette.ITEM_TEXT;

    private Anchor() {
    }
}
