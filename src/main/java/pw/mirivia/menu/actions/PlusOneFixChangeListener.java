/*
 * Runnable that forwards every run to SettingsWindow.togglePlusOneFix and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class PlusOneFixChangeListener implements Runnable {
    private SettingsWindow screen;

    PlusOneFixChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.togglePlusOneFix();
    }
}
