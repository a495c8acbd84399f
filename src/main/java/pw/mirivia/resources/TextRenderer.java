package pw.mirivia.resources;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.arabic.ArabicShaper;
import pw.mirivia.core.GameContext;
import pw.mirivia.localization.Language;

/**
 * The fonts. Each is libGDX's built-in BitmapFont, scaled to the size asked when text is drawn or
 * measured. The draw methods draw on the stage's batch, which must be begun.
 */
public enum TextRenderer {
    MENU, GAME, BLOB, MENU_ROUNDED;

    /** The built-in font's size in pixels. */
    private static final float BASE_SIZE = 15f;
    private static final GlyphLayout LAYOUT = new GlyphLayout();

    private BitmapFont font;

    public BitmapFont getFont() {
        if (font == null) {
            font = new BitmapFont();
            font.setUseIntegerPositions(false);
            font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
        return font;
    }

    /** Scales the font to the size and returns it. */
    public BitmapFont getFont(float size) {
        getFont().getData().setScale(size / BASE_SIZE);
        return font;
    }

    /** Width of the text at the size. */
    public float getWidth(CharSequence text, float size) {
        LAYOUT.setText(getFont(size), shape(text));
        return LAYOUT.width;
    }

    /** Height of a line at the size (cap height). */
    public float getHeight(float size) {
        return getFont(size).getCapHeight();
    }

    public void draw(String text, float size, Color color, float x, float y, int align) {
        getFont().setColor(color);
        drawDefault(text, size, x, y, align);
    }

    /**
     * Draws the text in the font's current colour, placed on (x, y) by the align (Align bits).
     */
    public void drawDefault(String text, float size, float x, float y, int align) {
        draw(GameContext.getInstance().getStage().getBatch(), text, size, x, y, align);
    }

    /** Draws the text on the batch in the font's current colour, placed on (x, y) by the align. */
    public void draw(Batch batch, CharSequence text, float size, float x, float y, int align) {
        BitmapFont f = getFont(size);
        LAYOUT.setText(f, shape(text));
        if (Align.isCenterHorizontal(align)) {
            x -= LAYOUT.width / 2;
        } else if (Align.isRight(align)) {
            x -= LAYOUT.width;
        }
        if (Align.isCenterVertical(align)) {
            y += LAYOUT.height / 2;
        } else if (Align.isBottom(align)) {
            y += LAYOUT.height;
        }
        f.draw(batch, LAYOUT, x, y);
    }

    /**
     * The text as it is drawn: while the language is AR, in its joined Arabic forms and visual order.
     */
    public static CharSequence shape(CharSequence text) {
        return GameContext.getSettings().getLanguage() == Language.AR ? arabic(text) : text;
    }

    /**
     * A text with Arabic letters in its joined forms and visual order; one without stays as it is
     * (the shaper would reverse its other scripts and accented letters).
     */
    public static CharSequence arabic(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.ARABIC) {
                return ArabicShaper.getInstance().shape(text.toString());
            }
        }
        return text;
    }

    /** Loads the fonts for the Latin-script languages (EN, FR, RU, NL): the built-in font. */
    public static void loadLatinFonts() {
        for (TextRenderer key : values()) {
            key.getFont();
        }
    }

    /**
     * Loads the fonts for CN and AR. There is only the built-in font, so these languages get it too.
     */
    public static void loadUnicodeFonts() {
        loadLatinFonts();
    }
}
