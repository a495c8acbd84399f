/*
 * Action for the fast login option; running it calls the window's toggleFastLogin to make the
 * change.
 */
package pw.mirivia.menu.actions;

final class FastLoginChangeListener implements Runnable {
    private SettingsWindow screen;

    FastLoginChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleFastLogin();
    }
}
