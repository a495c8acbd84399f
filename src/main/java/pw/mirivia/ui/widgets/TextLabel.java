package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.resources.TextRenderer;

/**
 * A text in a font, size and colour. Until a width is set the label is as wide as its text; with a
 * width the text is aligned (and, if asked, wrapped) inside it. The text is laid out when it is set,
 * so colour markup on the font at that time is kept.
 */
public class TextLabel extends Actor {
    private static final GlyphLayout LAYOUT = new GlyphLayout();

    private final StringBuilder text = new StringBuilder();
    private final TextRenderer font;
    private float fontSize;
    private final Color textColor = new Color();
    private int align = Align.left;
    private boolean wrap;
    private float boxWidth;
    private final GlyphLayout layout = new GlyphLayout();
    private float layoutWidth;

    public TextLabel(CharSequence text, TextRenderer font, float fontSize, Color textColor) {
        this(text, font, fontSize, textColor, 0, 0);
    }

    public TextLabel(CharSequence text, TextRenderer font, float fontSize, Color textColor, float x, float y) {
        this.font = font;
        this.fontSize = fontSize;
        this.textColor.set(textColor);
        setPosition(x, y);
        setText(text);
    }

    public void setText(CharSequence text) {
        this.text.setLength(0);
        if (text != null) {
            this.text.append(text);
        }
        resize();
    }

    public void setValue(String value) {
        setText(value);
    }

    public CharSequence getValue() {
        return text;
    }

    public void setTextColor(Color color) {
        textColor.set(color);
        layoutText();
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        resize();
    }

    /** Where the text sits in the label (Align bits). */
    public void setAlignment(int align) {
        this.align = align;
        layoutText();
    }

    /** 002's form: the text aligns so, and the label's position becomes that corner (20: bottom right). */
    public void setAlign(int align) {
        setAlignment(align);
        setPosition(getX(), getY(), align);
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
        resize();
    }

    public float getTextWidth() {
        return font.getWidth(text, fontSize);
    }

    /** A width of 0 or less makes the label as wide as its text again. */
    @Override
    public void setWidth(float width) {
        boxWidth = width;
        resize();
    }

    private void resize() {
        super.setWidth(boxWidth > 0 ? boxWidth : getTextWidth());
        layoutText();
        setHeight(Math.max(layout.height, font.getHeight(fontSize)));
    }

    private void layoutText() {
        layoutWidth = getWidth();
        layout.setText(font.getFont(fontSize), TextRenderer.shape(text), textColor, layoutWidth, align, wrap && boxWidth > 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (layoutWidth != getWidth()) {
            layoutText();
        }
        BitmapFontCache cache = font.getFont(fontSize).getCache();
        cache.clear();
        cache.addText(layout, getX(), top(getY(), getHeight(), layout.height, align));
        cache.draw(batch, getColor().a * parentAlpha);
    }

    /** The y of the first line's top for a text of the height placed in the box by the align. */
    private static float top(float y, float boxHeight, float textHeight, int align) {
        if (Align.isTop(align)) {
            return y + boxHeight;
        }
        if (Align.isBottom(align)) {
            return y + textHeight;
        }
        return y + (boxHeight + textHeight) / 2;
    }

    /**
     * Draws the text inside the box (x, y, width, height): aligned by the Align bits, wrapped at the
     * width if asked, in the colour with its alpha times the given alpha.
     */
    static void drawText(Batch batch, TextRenderer font, float size, CharSequence text, Color color, float alpha,
            float x, float y, float width, float height, int align, boolean wrap) {
        if (text == null || text.length() == 0) {
            return;
        }
        BitmapFont bitmapFont = font.getFont(size);
        Color c = new Color(color.r, color.g, color.b, color.a * alpha);
        LAYOUT.setText(bitmapFont, TextRenderer.shape(text), c, width, align, wrap && width > 0);
        bitmapFont.draw(batch, LAYOUT, x, top(y, height, LAYOUT.height, align));
    }
}
