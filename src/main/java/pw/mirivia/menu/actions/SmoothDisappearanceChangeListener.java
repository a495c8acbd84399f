/*
 * Runs when the smooth-disappearance option is chosen and leaves the change to the settings
 * window's toggle method.
 */
package pw.mirivia.menu.actions;

final class SmoothDisappearanceChangeListener implements Runnable {
    private SettingsWindow screen;

    SmoothDisappearanceChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleSmoothDisappearance();
    }
}
