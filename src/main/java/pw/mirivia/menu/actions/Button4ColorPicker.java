package pw.mirivia.menu.actions;

/**
 * The picker of the button 4 colour.
 */
final class Button4ColorPicker extends ColorPickerWindow {
    Button4ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor19(screen));
    }
}
