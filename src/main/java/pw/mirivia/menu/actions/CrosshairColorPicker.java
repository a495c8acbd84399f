package pw.mirivia.menu.actions;

/**
 * The picker of the crosshair colour.
 */
final class CrosshairColorPicker extends ColorPickerWindow {
    CrosshairColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor15(screen));
    }
}
