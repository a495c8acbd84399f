/*
 * Runnable that writes the region string "rus" straight into AppConfig without calling the
 * settings window.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class RusLanguageAction implements Runnable {
    private SettingsWindow screen;

    RusLanguageAction(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getInstance().setRegion("rus");
    }
}
