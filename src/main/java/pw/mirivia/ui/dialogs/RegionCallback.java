/*
 * Callback that receives a TextureRegion; RegionCallbackTask uses it to hand over a
 * ZoomableRegion's current region.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface RegionCallback {

    void accept(TextureRegion region);
}
