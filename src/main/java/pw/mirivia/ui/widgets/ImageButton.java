package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The image widget under 001's name; the window reads whether it is disabled. */
public class ImageButton extends RegionImage {
    private boolean disabled;

    public ImageButton(TextureRegion region, float x, float y) {
        super(region, x, y);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
