/*
 * Holds one pointer's last screen point and the matching world point, derived from the owner's
 * camera zoom, position and viewport plus the display scale. setInputPosition stores and converts
 * in one step, and updateWorldPosition re-converts the stored point after the camera moves.
 * getWorldPosition returns the live vector, which later conversions overwrite in place.
 */
package pw.mirivia.input;

import com.badlogic.gdx.math.Vector2;

import pw.mirivia.core.GameContext;

final class TouchTarget {
    /**
     * Supplies the camera that both conversions read on every call.
     */
    private GameInputProcessor owner;
    private final Vector2 inputPosition;
    private final Vector2 worldPosition;

    public TouchTarget(final GameInputProcessor owner) {
        this.owner = owner;
        this.inputPosition = new Vector2();
        this.worldPosition = new Vector2();

        this.setState(TouchState.NONE);
    }

    public final void setInputPosition(final float x, final float y) {
        this.inputPosition.set(x, y);
        this.updateWorldPosition();
    }

    public final Vector2 getWorldPosition() {
        return this.worldPosition;
    }

    /**
     * Throws NullPointerException for null; otherwise it leaves the target's fields unchanged.
     */
    public final void setState(final TouchState state) {
        if (state == null) {
            throw new NullPointerException("state is null");
        }
    }

    public final void updateWorldPosition() {
        this.worldPosition.set(
                this.toWorldX(this.inputPosition.x),
                this.toWorldY(this.inputPosition.y));
    }

    /**
     * Scales the screen x into viewport units, multiplies by zoom and adds the view's left edge.
     * Example: scale 1, zoom 2, viewportWidth 800, camera x 1000: input 400 gives 800 + (1000 -
     * 800) = 1000, the camera centre.
     */
    private float toWorldX(final float inputX) {
        return ((inputX / GameContext.display().getScaleX())) * owner.camera.zoom +
                (this.owner.camera.position.x - this.owner.camera.viewportWidth * this.owner.camera.zoom / 2.0f);
    }

    /**
     * Flips y so screen top maps to the view's top edge. Example: scale 1, zoom 1, viewportHeight
     * 600, camera y 500: input 0 gives 600 + 200 = 800, and input 600 gives 0 + 200 = 200, the
     * bottom edge.
     */
    private float toWorldY(final float inputY) {
        return this.owner.camera.viewportHeight * this.owner.camera.zoom -
                ((inputY / GameContext.display().getScaleY()) * this.owner.camera.zoom) +
                (this.owner.camera.position.y - this.owner.camera.viewportHeight * this.owner.camera.zoom / 2.0f);
    }
}
