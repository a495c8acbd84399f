package pw.mirivia.menu.actions;

/**
 * The picker of the custom bombs colour.
 */
final class CustomBombsColorPicker extends ColorPickerWindow {
    CustomBombsColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor5(screen));
    }
}
