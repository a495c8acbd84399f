/*
 * Picker for the button 9 colour that stores the clicked palette colour in the settings and then
 * calls the window's refreshOptions.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

/**
 * The picker of the button 9 colour.
 */
final class Button9ColorPicker extends ColorPickerWindow {
    Button9ColorPicker(final SettingsWindow screen) {
        // The palette index is not used, and the setter runs before refreshOptions so the refresh
        // reads the new colour.
        super(screen, (index, color) -> {
            AppConfig.getSettings().setButton9Color(color);
            screen.refreshOptions();
        });
    }
}
