/*
 * Runnable that forwards every run to SettingsWindow.toggleShowPlayerEnters and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class PlayerEntersChangeListener implements Runnable {
    private SettingsWindow screen;

    PlayerEntersChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleShowPlayerEnters();
    }
}
