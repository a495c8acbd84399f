/*
 * Flips whether French messages are shown in AppConfig's settings, then asks the window to refresh
 * its options so the check reflects it.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class FrenchMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    FrenchMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setShowFrenchMessages(!AppConfig.getSettings().isShowFrenchMessages());
        screen.refreshOptions();
    }
}
