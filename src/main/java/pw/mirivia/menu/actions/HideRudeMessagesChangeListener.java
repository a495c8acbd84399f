/*
 * Runnable that forwards every run to SettingsWindow.toggleHideRudeMessages and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class HideRudeMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    HideRudeMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleHideRudeMessages();
    }
}
