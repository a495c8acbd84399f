/*
 * Flips the chat-disabled flag in AppConfig's settings, then asks the window to refresh its
 * options so widgets show the new value.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class DisableChatChangeListener implements Runnable {
    private SettingsWindow screen;

    DisableChatChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setChatDisabled(!AppConfig.getSettings().isChatDisabled());
        screen.refreshOptions();
    }
}
