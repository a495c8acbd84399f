package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.resources.TextRenderer;

/** The text-on-image button under 003's name. */
public class MenuButton extends HoverTarget {
    public MenuButton(CharSequence text, TextRenderer font, float fontSize, Color textColor, TextureRegion region,
            float x, float y) {
        super(text, font, fontSize, textColor, region, x, y);
    }

    public void setTexture(TextureRegion region) {
        setRegion(region);
    }

    /** Keeps the button as it is while the pointer is over it (005 calls this setHoverEffect(false)). */
    public void highlight() {
        setHoverEffect(false);
    }
}
