package pw.mirivia.menu.actions;

/**
 * The picker of the blob border colour.
 */
final class BlobBorderColorPicker extends ColorPickerWindow {
    BlobBorderColorPicker(final SettingsWindow screen) {
        super(screen, new PaletteColor8(screen));
    }
}
