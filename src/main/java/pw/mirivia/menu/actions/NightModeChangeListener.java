/*
 * Runnable that forwards every run to SettingsWindow.toggleNightMode and does nothing else itself.
 */
package pw.mirivia.menu.actions;

final class NightModeChangeListener implements Runnable {
    private SettingsWindow screen;

    NightModeChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleNightMode();
    }
}
