/*
 * Flips the show-Arabic-messages flag in AppConfig's settings directly, then asks the window to
 * refresh its options. The refresh comes second so the options show the new value.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class ArabicMessagesChangeListener implements Runnable {
    private SettingsWindow screen;

    ArabicMessagesChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setShowArabicMessages(!AppConfig.getSettings().isShowArabicMessages());
        screen.refreshOptions();
    }
}
