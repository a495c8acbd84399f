/*
 * Each run hands the change to the settings window's toggleBeamColor, which performs the update
 * itself.
 */
package pw.mirivia.menu.actions;

final class BeamColorChangeListener implements Runnable {
    private SettingsWindow screen;

    BeamColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleBeamColor();
    }
}
