package pw.mirivia.menu.actions;

/**
 * The picker of the button 2 colour.
 */
final class Button2ColorPicker extends ColorPickerWindow {
    Button2ColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor17(screen));
    }
}
