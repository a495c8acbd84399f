/*
 * Runnable that passes the proxy mode string "auto" to SettingsWindow.setStringOption on every
 * run.
 */
package pw.mirivia.menu.actions;

final class ProxyAutoChangeListener implements Runnable {
    private SettingsWindow screen;

    ProxyAutoChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setStringOption("auto");
    }
}
