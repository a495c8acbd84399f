package pw.mirivia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import pw.mirivia.ui.game.GameScreen;

/**
 * The display as the game's input sees it (App.display()): the world camera, the scale from screen
 * pixels to the camera's view units, and the window's fullscreen mode.
 */
public final class Display {
    /**
     * The game screen's camera, or null before there is a game screen.
     */
    public OrthographicCamera getCamera() {
        GameScreen screen = GameContext.screens().getGameScreen();
        return screen == null ? null : screen.getCamera();
    }

    /** The stage's camera, on which the windows over the menu centre themselves. */
    public OrthographicCamera camera() {
        return GameContext.getInstance().getSprites().getCamera();
    }

    /** Screen pixels per unit of the stage's camera. */
    public float scaleX() {
        return Gdx.graphics.getWidth() / camera().viewportWidth;
    }

    public float scaleY() {
        return Gdx.graphics.getHeight() / camera().viewportHeight;
    }

    public float getScaleX() {
        return Gdx.graphics.getWidth() / getCamera().viewportWidth;
    }

    public float getScaleY() {
        return Gdx.graphics.getHeight() / getCamera().viewportHeight;
    }

    /**
     * Puts the window in fullscreen, or back in a window, as the fullscreen setting says.
     */
    public void applyDisplayMode() {
        if (GameContext.settings().isFullscreen()) {
            Sprites.applyFullscreen();
        } else {
            Sprites.applyWindowed();
        }
    }
}
