/*
 * Sizes itself from the unchecked image and the label text, and draws each frame from isChecked.
 * The click listener and act() are the only places that change that state once the box is built,
 * and addHandler(Condition) sets it when a condition is given. Which of them owns the state
 * depends on whether a Condition was given.
 */
package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import pw.mirivia.menu.widgets.Condition;
import pw.mirivia.resources.TextRenderer;

/**
 * An option box: a box image (checked or unchecked) with a label right of it. A click runs the
 * handler; the checked state comes from the Condition, asked every frame (without one, a click
 * toggles the box). A disabled box is dimmed and ignores clicks.
 */
public class OptionCheckBox extends Group {
    /** Gap between the box and the label when none is given. */
    private static final int LABEL_GAP = 10;

    private final TextureRegion unchecked;
    private final TextureRegion checked;
    private final TextRenderer font;
    private float fontSize;
    private final Color textColor = new Color();
    private String text;
    /**
     * Pixels between the box's right edge and the label; it is fixed once the box is built.
     */
    private final int labelOffset;
    /**
     * With a condition, a copy refreshed in act() and when the condition is set; without one,
     * flipped only by clicks.
     */
    private boolean isChecked;
    private boolean disabled;
    private Runnable handler;
    private Condition condition;

    public OptionCheckBox(String text, TextRenderer font, float fontSize, Color textColor, TextureRegion unchecked,
            TextureRegion checked, float x, float y) {
        this(LABEL_GAP, text, font, fontSize, textColor, unchecked, checked, x, y);
    }

    public OptionCheckBox(int labelOffset, String text, TextRenderer font, float fontSize, Color textColor,
            TextureRegion unchecked, TextureRegion checked, float x, float y) {
        this.labelOffset = labelOffset;
        this.font = font;
        this.fontSize = fontSize;
        this.textColor.set(textColor);
        this.unchecked = unchecked;
        this.checked = checked;
        setPosition(x, y);
        setText(text);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Returns before the toggle, so a disabled box changes neither its state nor runs
                // its handler.
                if (disabled) {
                    return;
                }
                // With a condition, a click only runs the handler; the box shows any new state
                // once the next act() asks the condition again.
                if (condition == null) {
                    // The toggle comes before the handler, so a handler that reads isChecked()
                    // sees the new state.
                    isChecked = !isChecked;
                }
                if (handler != null) {
                    handler.run();
                }
            }
        });
    }

    /** The action a click runs. */
    public void addHandler(Runnable handler) {
        this.handler = handler;
    }

    /** Where the checked state comes from. */
    public void addHandler(Condition condition) {
        this.condition = condition;
        // Read at once, so a draw before the first act() already shows the right box.
        isChecked = condition.test();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        relayout();
    }

    public void setTextColor(Color color) {
        textColor.set(color);
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        relayout();
    }

    private void relayout() {
        float boxWidth = unchecked.getRegionWidth();
        // Width is the box, the gap and the text; height is the larger of the box and twice the
        // font height. A 20 by 20 box, gap 10, text 60 wide and font height 12 give 90 by 24.
        setSize(boxWidth + labelOffset + font.getWidth(text, fontSize),
                Math.max(unchecked.getRegionHeight(), font.getHeight(fontSize) * 2));
    }

    @Override
    public void act(float delta) {
        // The state is refreshed after the children act, and before this frame's draw.
        super.act(delta);
        if (condition != null) {
            isChecked = condition.test();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // A disabled box draws both image and label at half alpha.
        float alpha = color.a * parentAlpha * (disabled ? 0.5f : 1f);
        TextureRegion box = isChecked ? checked : unchecked;
        batch.setColor(color.r, color.g, color.b, alpha);
        // Centres the box vertically: with a height of 24 and a 20-high image it sits 2 pixels up.
        batch.draw(box, getX(), getY() + (getHeight() - box.getRegionHeight()) / 2);
        // Resets the tint so that later draws in the batch are not coloured by this box.
        batch.setColor(Color.WHITE);
        // The label starts after the box and the gap and takes the remaining width: 90 - 30 = 60
        // in the example above.
        float labelX = getX() + unchecked.getRegionWidth() + labelOffset;
        TextLabel.drawText(batch, font, fontSize, text, textColor, alpha, labelX, getY(), getWidth() - (labelX - getX()),
                getHeight(), Align.left, false);
        // Children are drawn last, so they sit over the box and the label.
        super.draw(batch, parentAlpha);
    }
}
