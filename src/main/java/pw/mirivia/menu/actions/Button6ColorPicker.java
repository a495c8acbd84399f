package pw.mirivia.menu.actions;

/**
 * The picker of the button 6 colour.
 */
final class Button6ColorPicker extends ColorPickerWindow {
    Button6ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor21(screen));
    }
}
