/*
 * Action that passes false to the settings window's setBooleanOption; ChatBottomInputListener
 * holds while the settings' isChatOnTop is false.
 */
package pw.mirivia.menu.actions;

final class ChatBottomChangeListener implements Runnable {
    private SettingsWindow screen;

    ChatBottomChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setBooleanOption(false);
    }
}
