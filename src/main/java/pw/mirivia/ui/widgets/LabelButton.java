/*
 * Forwards every constructor and method to HoverTarget unchanged, so sizing, hover tint and
 * enabled handling are HoverTarget's.
 */
package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.resources.TextRenderer;

/** The text-on-image button under 001/002's name. */
public class LabelButton extends HoverTarget {
    public LabelButton(String text, TextRenderer font, float fontSize, Color textColor, TextureRegion region) {
        super(text, font, fontSize, textColor, region);
    }

    public LabelButton(String text, TextRenderer font, float fontSize, Color textColor, TextureRegion region,
            float x, float y) {
        super(text, font, fontSize, textColor, region, x, y);
    }

    /**
     * Takes Align bits such as Align.left; the default is Align.center.
     */
    public void setTextAlign(int align) {
        setAlignment(align);
    }

    /** The action a click runs. */
    public void addHandler(Runnable action) {
        // Replaces any earlier action; a disabled button does not run it.
        setOnClick(action);
    }
}
