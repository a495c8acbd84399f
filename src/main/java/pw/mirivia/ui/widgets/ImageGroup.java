package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The image widget under 003's name. */
public class ImageGroup extends RegionImage {
    public ImageGroup(TextureRegion region, float x, float y) {
        super(region, x, y);
    }
}
