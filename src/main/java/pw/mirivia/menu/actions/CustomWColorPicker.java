package pw.mirivia.menu.actions;

/**
 * The picker of the custom W (ejected mass) colour.
 */
final class CustomWColorPicker extends ColorPickerWindow {
    CustomWColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor4(screen));
    }
}
