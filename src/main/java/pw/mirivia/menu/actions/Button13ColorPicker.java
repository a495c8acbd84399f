/*
 * Picker for the button 13 colour that stores the clicked palette colour in the settings and then
 * calls the window's refreshOptions.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

/**
 * The picker of the button 13 colour.
 */
final class Button13ColorPicker extends ColorPickerWindow {
    Button13ColorPicker(final SettingsWindow screen) {
        // The palette index is not used, and the setter runs before refreshOptions so the refresh
        // reads the new colour; ColorPickerWindow then removes itself.
        super(screen, (index, color) -> {
            AppConfig.getSettings().setButton13Color(color);
            screen.refreshOptions();
        });
    }
}
