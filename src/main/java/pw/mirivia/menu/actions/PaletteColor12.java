/*
 * Stores the chosen color in AppConfig as palette color 12, then asks the settings window to
 * refresh its options; the int argument is not read.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.graphics.Color;
import pw.mirivia.core.AppConfig;

final class PaletteColor12 implements ColorSelectedListener {
    private SettingsWindow screen;

    PaletteColor12(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void onColorSelected(int i, Color color) {
        AppConfig.getInstance().setPaletteColor12(color);
        screen.refreshOptions();
    }
}
