/*
 * Runs when the vertical-sync option is chosen and leaves the change to the settings window.
 */
package pw.mirivia.menu.actions;

final class VerticalSyncChangeListener implements Runnable {
    private SettingsWindow screen;

    VerticalSyncChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleVerticalSync();
    }
}
