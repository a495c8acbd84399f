/*
 * Each run hands the change to the settings window's toggleAutoWSecondMode, which performs the
 * update itself.
 */
package pw.mirivia.menu.actions;

final class AutoWSecondModeChangeListener implements Runnable {
    private SettingsWindow screen;

    AutoWSecondModeChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleAutoWSecondMode();
    }
}
