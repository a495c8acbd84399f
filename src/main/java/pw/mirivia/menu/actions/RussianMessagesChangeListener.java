/*
 * Flips the show-Russian-messages setting in AppConfig by writing back the negation of its current
 * value, then refreshes the settings window's options.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class RussianMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    RussianMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setShowRussianMessages(!AppConfig.getSettings().isShowRussianMessages());
        screen.refreshOptions();
    }
}
