/*
 * Runnable that forwards every run to SettingsWindow.toggleMsaa and does nothing else.
 */
package pw.mirivia.menu.actions;

final class MsaaChangeListener implements Runnable {
    private SettingsWindow screen;

    MsaaChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMsaa();
    }
}
