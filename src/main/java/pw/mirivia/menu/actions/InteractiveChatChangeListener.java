/*
 * Runnable that forwards every run to SettingsWindow.toggleInteractiveChat and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class InteractiveChatChangeListener implements Runnable {
    private SettingsWindow screen;

    InteractiveChatChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleInteractiveChat();
    }
}
