/*
 * Runnable that forwards every run to SettingsWindow.toggleInvisibleButtons and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class InvisibleButtonsChangeListener implements Runnable {
    private SettingsWindow screen;

    InvisibleButtonsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleInvisibleButtons();
    }
}
