package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.g.Anchor;
import pw.mirivia.resources.TextRenderer;

/**
 * A button: a text in a font and colour drawn over an image. It is as big as its image until a
 * size is set, darkens while the pointer is over it and runs its action on a click. Its actor name
 * is its text. LabelButton, MenuButton and BadgeLabel are this widget under other names.
 */
public class HoverTarget extends Group {
    private TextureRegion region;
    private CharSequence text;
    private final TextRenderer font;
    private float fontSize;
    private final Color textColor = new Color();
    private Color hoverColor;
    private int textAlign = Align.center;
    private boolean wrap;
    private boolean hoverable = true;
    private boolean hovered;
    private boolean enabled = true;
    private Runnable action;
    private final ClickListener clicks = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (enabled && action != null) {
                action.run();
            }
        }
    };

    public HoverTarget(CharSequence text, TextRenderer font, float fontSize, Color textColor, TextureRegion region) {
        this(text, font, fontSize, textColor, region, 0, 0);
    }

    public HoverTarget(CharSequence text, TextRenderer font, float fontSize, Color textColor, TextureRegion region,
            float x, float y) {
        this.font = font;
        this.fontSize = fontSize;
        this.textColor.set(textColor);
        this.region = region;
        setText(text);
        setPosition(x, y);
        applyLayout();
        addListener(clicks);
    }

    /** Sizes the button to its image, or to its text when it has none. */
    public void applyLayout() {
        if (region != null) {
            setSize(region.getRegionWidth(), region.getRegionHeight());
        } else {
            setSize(font.getWidth(text, fontSize), font.getHeight(fontSize) * 2);
        }
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        setName(this.text.toString());
    }

    public CharSequence getText() {
        return text;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setTextColor(Color color) {
        textColor.set(color);
    }

    /** Centred text, or text from the left edge. */
    public void setCentered(boolean centered) {
        textAlign = centered ? Align.center : Align.left;
    }

    /** Where the text sits in the button (Align bits). */
    public void setAlignment(int align) {
        textAlign = align;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /** The colour of the image while the pointer is over it (by default the colour darkened). */
    public void setHoverColor(Color color) {
        hoverColor = new Color(color);
    }

    /** Whether the button changes while the pointer is over it. */
    public void setHoverable(boolean hoverable) {
        this.hoverable = hoverable;
    }

    public void setHoverEffect(boolean hoverEffect) {
        setHoverable(hoverEffect);
    }

    /** Shows the button as under the pointer, or not, whatever the pointer does. */
    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    /** A disabled button is drawn dimmed and runs no action. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The action a click runs. */
    public void setOnClick(Runnable action) {
        this.action = action;
    }

    public void setAction(Runnable action) {
        setOnClick(action);
    }

    public float getTextWidth() {
        return font.getWidth(text, fontSize);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        float alpha = color.a * parentAlpha * (enabled ? 1f : 0.5f);
        if (region != null) {
            if (hoverable && (hovered || clicks.isOver())) {
                Color tint = hoverColor != null ? hoverColor : Anchor.HOVER;
                batch.setColor(color.r * tint.r, color.g * tint.g, color.b * tint.b, alpha);
            } else {
                batch.setColor(color.r, color.g, color.b, alpha);
            }
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                    getScaleY(), getRotation());
            batch.setColor(Color.WHITE);
        }
        TextLabel.drawText(batch, font, fontSize, text, textColor, alpha, getX(), getY(), getWidth(), getHeight(),
                textAlign, wrap);
        super.draw(batch, parentAlpha);
    }
}
