/*
 * Runs when the stop-on-release option is chosen and leaves the change to the settings window's
 * toggle method.
 */
package pw.mirivia.menu.actions;

final class StopOnReleaseChangeListener implements Runnable {
    private SettingsWindow screen;

    StopOnReleaseChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleStopOnRelease();
    }
}
