package pw.mirivia.menu.actions;

/**
 * The picker of the custom food colour.
 */
final class CustomFoodColorPicker extends ColorPickerWindow {
    CustomFoodColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor3(screen));
    }
}
