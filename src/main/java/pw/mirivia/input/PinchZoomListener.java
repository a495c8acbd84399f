/*
 * Turns two-finger pinch gestures into game-screen zoom. Every other gesture callback returns
 * false and does nothing, so those events stay unhandled. Pinch only acts in game with the
 * pinch-zoom setting on.
 */
package pw.mirivia.input;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import pw.mirivia.core.GameContext;
import pw.mirivia.ui.game.GameScreen;

final class PinchZoomListener implements GestureDetector.GestureListener {
    public PinchZoomListener() {}

    @Override
    public final boolean touchDown(final float x, final float y, final int pointer, final int button) {
        return false;
    }

    @Override
    public final boolean tap(final float x, final float y, final int count, final int button) {
        return false;
    }

    @Override
    public final boolean longPress(final float x, final float y) {
        return false;
    }

    @Override
    public final boolean fling(final float velocityX, final float velocityY, final int button) {
        return false;
    }

    @Override
    public final boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
        return false;
    }

    @Override
    public final boolean panStop(final float x, final float y, final int pointer, final int button) {
        return false;
    }

    @Override
    public final boolean zoom(final float initialDistance, final float distance) {
        return false;
    }

    @Override
    public final boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1, final Vector2 pointer2) {
        if (!GameContext.screens().isInGame()) {
            return false;
        }

        if (!GameContext.settings().isPinchZoom()) {
            return false;
        }

        final GameScreen screen;

        if ((screen = GameContext.screens().getGameScreen()) != null) {
            // The step is the drop in finger spread times 0.005. Spread shrinking from 400 to 380
            // pixels gives +0.1, and moving the fingers apart gives a negative step.
            screen.zoom((initialPointer1.dst(initialPointer2) - pointer1.dst(pointer2)) * 0.005f);
        }

        // Overwrites the passed initial points with the current ones. When the detector passes the
        // same vectors again, each call zooms only by the change since the previous call, not
        // since the gesture began.
        initialPointer1.set(pointer1);
        initialPointer2.set(pointer2);

        return false;
    }

    @Override
    public final void pinchStop() {

    }
}
