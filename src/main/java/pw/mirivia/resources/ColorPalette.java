package pw.mirivia.resources;

import com.badlogic.gdx.graphics.Color;

/**
 * The named colours of the screens, and the server's colour palette: a palette index (0-255) maps
 * to an RGB triple, laid out as 16 basic colours, a 6x6x6 colour cube and 24 greys.
 */
public final class ColorPalette {
    public static final Color TEXT = new Color(Color.WHITE);
    public static final Color ITEM_TEXT = new Color(Color.WHITE);
    public static final Color DIMMED = new Color(0.5f, 0.5f, 0.5f, 1f);
    public static final Color BUTTON_TINT = new Color(0.6f, 0.8f, 1f, 1f);
    public static Color titleColor = new Color(1f, 0.84f, 0f, 1f);

    private static final int[][] BASIC = {
        {0, 0, 0}, {128, 0, 0}, {0, 128, 0}, {128, 128, 0}, {0, 0, 128}, {128, 0, 128}, {0, 128, 128}, {192, 192, 192},
        {128, 128, 128}, {255, 0, 0}, {0, 255, 0}, {255, 255, 0}, {0, 0, 255}, {255, 0, 255}, {0, 255, 255}, {255, 255, 255}};
    private static final int[] CUBE_LEVELS = {0, 95, 135, 175, 215, 255};

    private ColorPalette() {
    }

    /**
     * The red, green and blue (0-255) of a palette index; the index is taken modulo 256.
     */
    public static int[] getRgb(int index) {
        int i = index & 0xFF;
        if (i < 16) {
            return BASIC[i].clone();
        }
        if (i < 232) {
            int c = i - 16;
            return new int[] {CUBE_LEVELS[c / 36], CUBE_LEVELS[c / 6 % 6], CUBE_LEVELS[c % 6]};
        }
        int grey = 8 + (i - 232) * 10;
        return new int[] {grey, grey, grey};
    }
}
