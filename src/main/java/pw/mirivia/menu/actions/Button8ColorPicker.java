package pw.mirivia.menu.actions;

/**
 * The picker of the button 8 colour.
 */
final class Button8ColorPicker extends ColorPickerWindow {
    Button8ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor23(screen));
    }
}
