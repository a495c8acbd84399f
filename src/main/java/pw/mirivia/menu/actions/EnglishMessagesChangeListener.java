/*
 * Flips the show-English-messages flag in AppConfig's settings and then refreshes the window's
 * options; running it twice restores the original value.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class EnglishMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    EnglishMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setShowEnglishMessages(!AppConfig.getSettings().isShowEnglishMessages());
        screen.refreshOptions();
    }
}
