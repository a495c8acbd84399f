package pw.mirivia.menu.actions;

/**
 * The picker of the button 7 colour.
 */
final class Button7ColorPicker extends ColorPickerWindow {
    Button7ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor22(screen));
    }
}
