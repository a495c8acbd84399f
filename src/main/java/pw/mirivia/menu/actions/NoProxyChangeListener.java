/*
 * Runnable that passes the proxy mode string "none" to SettingsWindow.setStringOption on every
 * run.
 */
package pw.mirivia.menu.actions;

final class NoProxyChangeListener implements Runnable {
    private SettingsWindow screen;

    NoProxyChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setStringOption("none");
    }
}
