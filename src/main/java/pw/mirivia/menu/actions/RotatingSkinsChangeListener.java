/*
 * Runnable that forwards every run to SettingsWindow.toggleRotatingSkins and does nothing else by
 * itself.
 */
package pw.mirivia.menu.actions;

final class RotatingSkinsChangeListener implements Runnable {
    private SettingsWindow screen;

    RotatingSkinsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleRotatingSkins();
    }
}
