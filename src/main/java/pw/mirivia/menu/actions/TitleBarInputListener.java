package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Keeps a press on the title bar for the title bar, so it reaches nothing below the window.
 */
final class TitleBarInputListener extends InputListener {
    private SettingsWindow screen;

    TitleBarInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
}
