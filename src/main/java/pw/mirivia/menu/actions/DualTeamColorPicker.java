package pw.mirivia.menu.actions;

/**
 * The picker of the dual team colour.
 */
final class DualTeamColorPicker extends ColorPickerWindow {
    DualTeamColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor10(screen));
    }
}
