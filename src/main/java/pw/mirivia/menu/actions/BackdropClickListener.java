/*
 * Click listener that holds the settings window but overrides clicked with an empty body, so a
 * click on its actor runs no action here.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackdropClickListener extends ClickListener {
    private SettingsWindow screen;

    BackdropClickListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {}
}
