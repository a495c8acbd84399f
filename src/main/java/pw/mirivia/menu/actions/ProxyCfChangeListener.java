/*
 * Runnable that passes the proxy mode string "cf" to SettingsWindow.setStringOption on every run.
 */
package pw.mirivia.menu.actions;

final class ProxyCfChangeListener implements Runnable {
    private SettingsWindow screen;

    ProxyCfChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setStringOption("cf");
    }
}
