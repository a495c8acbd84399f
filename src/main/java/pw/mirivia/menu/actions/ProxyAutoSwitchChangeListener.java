/*
 * Runnable that forwards every run to SettingsWindow.toggleProxyAutoSwitch and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class ProxyAutoSwitchChangeListener implements Runnable {
    private SettingsWindow screen;

    ProxyAutoSwitchChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleProxyAutoSwitch();
    }
}
