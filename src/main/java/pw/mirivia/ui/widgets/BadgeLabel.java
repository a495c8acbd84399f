package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.resources.TextRenderer;

/** The text-on-image widget under 004's name, used as a badge that does not react to the pointer. */
public class BadgeLabel extends HoverTarget {
    public BadgeLabel(String text, TextRenderer font, float fontSize, Color textColor, TextureRegion region) {
        super(text, font, fontSize, textColor, region);
    }

    /** Stops the badge reacting to the pointer (005 calls this setHoverable(false)). */
    public void updateLayout() {
        setHoverable(false);
    }
}
