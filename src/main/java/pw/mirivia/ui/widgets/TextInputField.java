/*
 * Builds a TextField style from the TextRenderer font at size 24 in a static helper, because the
 * style has to exist before the super constructor runs; draw asks the font for that size again
 * before the field draws itself.
 */
package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import pw.mirivia.g.GameTexture;
import pw.mirivia.resources.TextRenderer;

/** A one-line text field in a font and colour, showing a hint while empty; the password form hides what is typed. */
public class TextInputField extends TextField {
    private static final float FONT_SIZE = 24;

    private final TextRenderer font;

    public TextInputField(String text, TextRenderer font, Color color, String hint) {
        this(text, font, color, hint, false);
    }

    public TextInputField(String text, TextRenderer font, Color color, String hint, boolean password) {
        super(text, style(font, color));
        this.font = font;
        setMessageText(hint);
        setPasswordMode(password);
        setPasswordCharacter('*');
    }

    private static TextFieldStyle style(TextRenderer font, Color color) {
        Drawable cursor = GameTexture.PIX.toDrawable();
        // The cursor is drawn at least 2 units wide, whatever the width of the region behind it.
        cursor.setMinWidth(2);
        // Selection and background are null, so no selection highlight and no background are
        // drawn.
        TextFieldStyle style = new TextFieldStyle(font.getFont(FONT_SIZE), color, cursor, null, null);
        // The hint keeps the text's RGB at half its alpha: a colour with alpha 1 gives a hint
        // alpha of 0.5.
        style.messageFontColor = new Color(color.r, color.g, color.b, color.a * 0.5f);
        return style;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        font.getFont(FONT_SIZE);
        super.draw(batch, parentAlpha);
    }
}
