/*
 * Runnable that forwards every run to SettingsWindow.toggleHideLevels and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class HideLevelsChangeListener implements Runnable {
    private SettingsWindow screen;

    HideLevelsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleHideLevels();
    }
}
