/*
 * Flips whether Dutch messages are shown in AppConfig's settings, then refreshes the window's
 * options so they redraw from the new flag.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class DutchMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    DutchMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setShowDutchMessages(!AppConfig.getSettings().isShowDutchMessages());
        screen.refreshOptions();
    }
}
