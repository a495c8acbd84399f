/*
 * Runnable that forwards every run to SettingsWindow.toggleIgnorePvpInvites and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class IgnorePvpInvitesChangeListener implements Runnable {
    private SettingsWindow screen;

    IgnorePvpInvitesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleIgnorePvpInvites();
    }
}
