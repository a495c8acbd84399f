package pw.mirivia.menu.actions;

/**
 * The picker of the mass font colour.
 */
final class MassFontColorPicker extends ColorPickerWindow {
    MassFontColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor13(screen));
    }
}
