package pw.mirivia.menu.actions;

/**
 * The picker of the beam colour.
 */
final class BeamColorPicker extends ColorPickerWindow {
    BeamColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor11(screen));
    }
}
