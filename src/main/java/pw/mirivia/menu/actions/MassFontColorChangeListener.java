/*
 * Runnable that forwards every run to SettingsWindow.toggleMassFontColor and does nothing else by
 * itself.
 */
package pw.mirivia.menu.actions;

final class MassFontColorChangeListener implements Runnable {
    private SettingsWindow screen;

    MassFontColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMassFontColor();
    }
}
