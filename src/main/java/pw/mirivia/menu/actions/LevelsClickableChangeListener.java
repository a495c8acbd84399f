/*
 * Runnable that forwards every run to SettingsWindow.toggleLevelsClickable and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class LevelsClickableChangeListener implements Runnable {
    private SettingsWindow screen;

    LevelsClickableChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleLevelsClickable();
    }
}
