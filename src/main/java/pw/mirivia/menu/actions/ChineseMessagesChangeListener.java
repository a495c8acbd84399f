/*
 * Flips the setting for showing Chinese messages by reading it and writing its negation through
 * AppConfig, then asks the settings window to refresh its options.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class ChineseMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    ChineseMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setShowChineseMessages(!AppConfig.getSettings().isShowChineseMessages());
        // This runs after the write, so the refresh reads the new value.
        screen.refreshOptions();
    }
}
