package pw.mirivia.menu.actions;

/**
 * The picker of the gradient centre colour.
 */
final class GradientCenterColorPicker extends ColorPickerWindow {
    GradientCenterColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor2(screen));
    }
}
