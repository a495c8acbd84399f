package pw.mirivia.menu.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CustomWPickerListener extends ClickListener {
    private SettingsWindow screen;

    CustomWPickerListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The window opens the picker only while the dot is enabled.
        screen.openCustomWPicker();
    }
}
