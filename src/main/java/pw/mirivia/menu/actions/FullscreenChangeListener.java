/*
 * Asks the window to switch its window mode, passing the mode key "fs" to setWindowMode.
 */
package pw.mirivia.menu.actions;

final class FullscreenChangeListener implements Runnable {
    private SettingsWindow screen;

    FullscreenChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setWindowMode("fs");
    }
}
