package pw.mirivia.menu.actions;

/**
 * The picker of the coordinate grid colour.
 */
final class CoordinateGridColorPicker extends ColorPickerWindow {
    CoordinateGridColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor7(screen));
    }
}
