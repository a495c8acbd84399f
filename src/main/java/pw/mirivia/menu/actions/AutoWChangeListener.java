/*
 * Each run hands the change to the settings window's toggleAutoW, which performs the update.
 */
package pw.mirivia.menu.actions;

final class AutoWChangeListener implements Runnable {
    private SettingsWindow screen;

    AutoWChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleAutoW();
    }
}
