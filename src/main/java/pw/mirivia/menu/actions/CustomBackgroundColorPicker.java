package pw.mirivia.menu.actions;

/**
 * The picker of the custom background colour.
 */
final class CustomBackgroundColorPicker extends ColorPickerWindow {
    CustomBackgroundColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor1(screen));
    }
}
