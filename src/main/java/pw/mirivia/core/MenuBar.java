package pw.mirivia.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Knows the window that is open on top of the menu; a window sets null when it closes.
 */
public class MenuBar {
    private Actor activeWindow;

    public void setActiveWindow(Actor window) {
        activeWindow = window;
    }
}
