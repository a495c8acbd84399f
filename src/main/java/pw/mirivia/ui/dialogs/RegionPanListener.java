/*
 * Touch and scroll handler that pans and zooms a ZoomableRegion by moving and resizing its
 * TextureRegion within the texture. touchDown records each pointer's position in view coordinates.
 * touchDragged pans with one pointer, or pinch-zooms when pointers 0 and 1 are both down, and
 * scrolling feeds zoom directly. The listener shares lastDistance, zoom and region with the view,
 * and resets lastDistance to 0 after each pan.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;

final class RegionPanListener extends ClickListener {

    /**
     * Holds the last known position per pointer in view coordinates. Pointers 20 and up are
     * ignored, and a null slot means that pointer is not down.
     */
    private Vector2[] touches = new Vector2[20];
    private ZoomableRegion view;

    RegionPanListener(ZoomableRegion view) {
        this.view = view;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer,
                                   int button) {
        if (pointer < touches.length && button == 0) {
            float nx = x / GameContext.display().scaleX();
            // x is divided by the display scale, while y is both scaled and flipped against the
            // viewport height.
            float ny = view.camera.viewportHeight - y / GameContext.display().scaleY();
            touches[pointer] = new Vector2(nx, ny);
        }
        // Returning true for every press, even ignored ones, keeps this listener receiving that
        // touch's drag and up events.
        return true;
    }


    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
                              int button) {
        if (pointer < touches.length && button == 0) {
            touches[pointer] = null;
        }
    }

    @Override
    public final void touchDragged(InputEvent event, float screenX, float screenY, int pointer) {
        if (pointer < touches.length && touches[pointer] != null) {
            float newTouchX = screenX / GameContext.display().scaleX();
            float newTouchY = view.camera.viewportHeight - screenY / GameContext.display().scaleY();
            if (touches[0] != null && touches[1] != null) {
                // ZOOMING
                float currentDistance = Vector2.dst(touches[0].x, touches[0].y, touches[1].x, touches[1].y);
                if (view.lastDistance != 0) {
                    // Fingers moving apart give a negative difference: last 200 and now 220 give
                    // (200 - 220) × 0.1 = -2, a smaller region, which zooms in. The first pinch
                    // event, with lastDistance 0, only sets the baseline.
                    zoom((view.lastDistance - currentDistance) * 0.1F);
                }
                view.lastDistance = currentDistance;
            } else {
                // PANNING
                float touchX = touches[pointer].x;
                float touchY = touches[pointer].y;
                // A higher view.zoom pans faster; at zoom 0, a 10-unit drag moves the region 15
                // texels.
                float speed = 1.5F + view.zoom;
                // The difference is old minus new, so dragging right lowers the region x and the
                // content follows the finger.
                float xDistance = touchX - newTouchX;
                float yDistance = touchY - newTouchY;
                int pannedX = (int) (xDistance * speed);
                int pannedY = (int) (yDistance * speed);

                int x = view.region.getRegionX() + pannedX;
                int y = view.region.getRegionY() + pannedY;
                int width = view.region.getRegionWidth();
                int height = view.region.getRegionHeight();

                // clamp only when the region overflows on one side
                if (x >= 0 || x + width <= view.region.getTexture().getWidth()) {
                    // If the new x leaves the left edge, it snaps to 0 only for a positive pan;
                    // otherwise the old x is kept.
                    if (x < 0) {
                        if (pannedX > 0) {
                            x = 0;
                        } else {
                            x = view.region.getRegionX();
                        }
                    } else if (x + width > view.region.getTexture().getWidth()) {
                        // Example with a texture 1000 wide: a 400-wide region at x 620 panned -10
                        // reaches 610, still past the edge, so x snaps to 600. A +30 pan from 580
                        // would overflow, so it keeps 580.
                        if (pannedX < 0) {
                            x = view.region.getTexture().getWidth() - width;
                        } else {
                            x = view.region.getRegionX();
                        }
                    }
                }
                // The y axis follows the same rule against the texture height.
                if (y >= 0 || y + height <= view.region.getTexture().getHeight()) {
                    if (y < 0) {
                        if (pannedY > 0) {
                            y = 0;
                        } else {
                            y = view.region.getRegionY();
                        }
                    } else if (y + height > view.region.getTexture().getHeight()) {
                        if (pannedY < 0) {
                            y = view.region.getTexture().getHeight() - height;
                        } else {
                            y = view.region.getRegionY();
                        }
                    }
                }
                view.region.setRegion(x, y, width, height);
                // Clearing the pinch baseline after a pan makes the next two-finger drag start
                // fresh instead of jumping.
                view.lastDistance = 0;
            }
            // Stored after both branches, so the next drag measures from this point.
            touches[pointer].x = newTouchX;
            touches[pointer].y = newTouchY;
        }
    }

    @Override
    public final boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
        // A positive amountY enlarges the region, which zooms out.
        zoom(amountY);
        return true;
    }

    private void zoom(float amount) {
        // Refuses to zoom in once the region is under 100 wide, and to zoom out once the region
        // exceeds the texture in both dimensions.
        if ((view.region.getRegionWidth() < 100 && amount < 0)
                || amount > 0 && view.region.getRegionWidth() > view.region.getTexture().getWidth() && view.region.getRegionHeight() > view.region.getTexture().getHeight()) {
            return;
        }

        // The region grows by 10 × amount on each side, so amount 1 turns (100, 100, 400, 300)
        // into (90, 90, 420, 320). Negative amounts shrink it around its center.
        int x = (int) (view.region.getRegionX() - 10 * amount);
        int y = (int) (view.region.getRegionY() - 10 * amount);
        int width = (int) (view.region.getRegionWidth() + 20 * amount);
        int height = (int) (view.region.getRegionHeight() + 20 * amount);
        // Any resize that would put part of the region outside the texture is dropped entirely,
        // leaving both region and zoom unchanged.
        if (x >= 0 && x + width <= view.region.getTexture().getWidth()) {
        } else return;
        if (y >= 0 && y + height <= view.region.getTexture().getHeight()) {
        } else return;
        // zoom moves by 0.01 per unit of amount and never drops below -1, which keeps the pan
        // speed (1.5 + zoom) at 0.5 or more.
        view.zoom = Math.max(view.zoom + amount * 0.01F, -1.0F);
        view.region.setRegion(x, y, width, height);
    }
}
