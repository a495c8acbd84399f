/*
 * Runnable that flips the mass option by calling toggleMass on the settings window.
 */
package pw.mirivia.menu.actions;

final class MassChangeListener implements Runnable {
    private SettingsWindow screen;

    MassChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMass();
    }
}
