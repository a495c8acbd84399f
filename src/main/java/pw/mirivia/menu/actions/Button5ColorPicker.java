package pw.mirivia.menu.actions;

/**
 * The picker of the button 5 colour.
 */
final class Button5ColorPicker extends ColorPickerWindow {
    Button5ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor20(screen));
    }
}
