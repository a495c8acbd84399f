/*
 * Action that delegates to the settings window's toggleCensorChat; CensorChatInputListener reads
 * the flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class CensorChatChangeListener implements Runnable {
    private SettingsWindow screen;

    CensorChatChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCensorChat();
    }
}
