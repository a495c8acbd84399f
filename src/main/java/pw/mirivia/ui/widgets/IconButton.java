package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The image widget under 004's name. */
public class IconButton extends RegionImage {
    public IconButton(TextureRegion region) {
        super(region);
    }
}
