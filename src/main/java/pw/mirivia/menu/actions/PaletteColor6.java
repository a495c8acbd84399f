/*
 * Stores the chosen color in AppConfig as palette color 6, then asks the settings window to
 * refresh its options; the int argument is not read.
 */
package pw.mirivia.menu.actions;

import com.badlogic.gdx.graphics.Color;
import pw.mirivia.core.AppConfig;

final class PaletteColor6 implements ColorSelectedListener {
    private SettingsWindow screen;

    PaletteColor6(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void onColorSelected(int i, Color color) {
        AppConfig.getInstance().setPaletteColor6(color);
        screen.refreshOptions();
    }
}
