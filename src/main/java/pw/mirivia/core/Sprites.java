package pw.mirivia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The power-up ids PacketSender gives viruses that have no skin of their own: the default one,
 * and the one of the ONESHOT mode. A cell draws power-ups only on food, so viruses look the same
 * with either.
 */
public final class Sprites {
    public static final int defaultVirus = 0;
    public static final int oneShotVirus = 0;

    Sprites() {
    }

    /**
     * The stage's camera, on which the settings window centres itself.
     */
    public OrthographicCamera getCamera() {
        return (OrthographicCamera) GameContext.getInstance().getStage().getCamera();
    }

    /**
     * Lays the stage out again, e.g. after the small-interface option changed.
     */
    public void relayout() {
        GameContext.getInstance().resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Puts the LWJGL3 window in a window: borderless over the whole display when the borderless
     * setting is on (windowed fullscreen), else framed at the launcher's size (70% of the display's
     * width, 16:9).
     */
    public static void applyWindowed() {
        Graphics.DisplayMode mode = Gdx.graphics.getDisplayMode();
        if (GameContext.settings().isBorderless()) {
            Gdx.graphics.setUndecorated(true);
            Gdx.graphics.setWindowedMode(mode.width, mode.height);
        } else {
            Gdx.graphics.setUndecorated(false);
            int width = (int) (mode.width * 0.7);
            Gdx.graphics.setWindowedMode(width, (int) (width / 1.7777777777));
        }
    }

    /**
     * Puts the LWJGL3 window in true fullscreen on the display's current mode.
     */
    public static void applyFullscreen() {
        Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
    }
}
