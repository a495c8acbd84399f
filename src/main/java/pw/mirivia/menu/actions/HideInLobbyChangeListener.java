/*
 * Runnable that forwards every run to SettingsWindow.toggleHideInLobby and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class HideInLobbyChangeListener implements Runnable {
    private SettingsWindow screen;

    HideInLobbyChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleHideInLobby();
    }
}
