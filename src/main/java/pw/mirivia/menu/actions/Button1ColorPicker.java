package pw.mirivia.menu.actions;

/**
 * The picker of the button 1 colour.
 */
final class Button1ColorPicker extends ColorPickerWindow {
    Button1ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor16(screen));
    }
}
