package pw.mirivia.menu.actions;

/**
 * The picker of the dual selected colour.
 */
final class DualSelectedColorPicker extends ColorPickerWindow {
    DualSelectedColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor9(screen));
    }
}
