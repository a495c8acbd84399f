/*
 * Runnable that flips the names option by calling toggleNames on the settings window.
 */
package pw.mirivia.menu.actions;

final class NamesChangeListener implements Runnable {
    private SettingsWindow screen;

    NamesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleNames();
    }
}
