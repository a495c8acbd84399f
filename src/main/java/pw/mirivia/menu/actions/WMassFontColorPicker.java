package pw.mirivia.menu.actions;

/**
 * The picker of the W mass font colour.
 */
final class WMassFontColorPicker extends ColorPickerWindow {
    WMassFontColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor14(screen));
    }
}
