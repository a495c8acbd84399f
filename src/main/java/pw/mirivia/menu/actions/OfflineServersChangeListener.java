/*
 * Runnable that forwards every run to SettingsWindow.toggleViewOfflineServers and does nothing
 * else by itself.
 */
package pw.mirivia.menu.actions;

final class OfflineServersChangeListener implements Runnable {
    private SettingsWindow screen;

    OfflineServersChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleViewOfflineServers();
    }
}
