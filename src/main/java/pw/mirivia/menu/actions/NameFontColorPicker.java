package pw.mirivia.menu.actions;

/**
 * The picker of the name font colour.
 */
final class NameFontColorPicker extends ColorPickerWindow {
    NameFontColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor12(screen));
    }
}
