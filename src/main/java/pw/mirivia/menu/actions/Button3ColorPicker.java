package pw.mirivia.menu.actions;

/**
 * The picker of the button 3 colour.
 */
final class Button3ColorPicker extends ColorPickerWindow {
    Button3ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor18(screen));
    }
}
