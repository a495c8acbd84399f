package pw.mirivia.menu.actions;

/**
 * The picker of the custom grid colour.
 */
final class CustomGridColorPicker extends ColorPickerWindow {
    CustomGridColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor6(screen));
    }
}
