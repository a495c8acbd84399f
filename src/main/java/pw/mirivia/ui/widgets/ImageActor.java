/*
 * Forwards each of its calls to RegionImage, so the size, click and draw behaviour is
 * RegionImage's.
 */
package pw.mirivia.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The image widget under 002's name. */
public class ImageActor extends RegionImage {
    public ImageActor(TextureRegion region) {
        super(region);
    }

    public ImageActor(TextureRegion region, float x, float y) {
        super(region, x, y);
    }

    /**
     * The size follows the new region only while the image is still 0 by 0.
     */
    public void setImage(TextureRegion region) {
        setRegion(region);
    }

    public void setCallback(Runnable action) {
        setAction(action);
    }
}
