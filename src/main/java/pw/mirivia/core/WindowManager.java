package pw.mirivia.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Shows windows (the settings window, its colour pickers) on top of whatever the stage shows, and
 * holds the menu bar that knows which window is active.
 */
public class WindowManager {
    private final MenuBar menuBar = new MenuBar();

    /**
     * Adds the window on top of the stage; an active window becomes the menu bar's active one.
     */
    public void showWindow(Actor window, boolean active) {
        GameContext.getInstance().getStage().addActor(window);
        if (active) {
            menuBar.setActiveWindow(window);
        }
    }

    public MenuBar getMenuBar() {
        return menuBar;
    }
}
