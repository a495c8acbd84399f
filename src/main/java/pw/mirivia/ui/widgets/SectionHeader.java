/*
 * A TextLabel that centres its text by default; the boolean constructor and setCentered switch it
 * between centred and left alignment.
 */
package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.resources.TextRenderer;

/** A text label under 001's name; its text is centred in its width unless set otherwise. */
public class SectionHeader extends TextLabel {
    public SectionHeader(String text, TextRenderer font, float fontSize, Color textColor) {
        this(text, font, fontSize, textColor, 0, 0);
    }

    public SectionHeader(String text, TextRenderer font, float fontSize, Color textColor, boolean centered) {
        this(text, font, fontSize, textColor, 0, 0);
        // The constructor it delegates to has already centred the text, so this call only changes
        // something when centered is false.
        setCentered(centered);
    }

    public SectionHeader(String text, TextRenderer font, float fontSize, Color textColor, float x, float y) {
        super(text, font, fontSize, textColor, x, y);
        setCentered(true);
    }

    public void setCentered(boolean centered) {
        // Uses setAlignment, which lays the text out again but leaves the label's position, unlike
        // setAlign, which also moves the label to that corner.
        setAlignment(centered ? Align.center : Align.left);
    }
}
