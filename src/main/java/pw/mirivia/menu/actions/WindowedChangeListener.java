/*
 * Asks the settings window to switch to the window mode named "w"; applying that mode is left to
 * the window.
 */
package pw.mirivia.menu.actions;

final class WindowedChangeListener implements Runnable {
    private SettingsWindow screen;

    WindowedChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setWindowMode("w");
    }
}
