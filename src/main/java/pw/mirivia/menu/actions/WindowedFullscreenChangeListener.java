/*
 * Asks the settings window to switch to the window mode named "wfs"; applying that mode is left to
 * the window.
 */
package pw.mirivia.menu.actions;

final class WindowedFullscreenChangeListener implements Runnable {
    private SettingsWindow screen;

    WindowedFullscreenChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setWindowMode("wfs");
    }
}
