/*
 * Runnable that writes the region string "finland" straight into AppConfig without calling the
 * settings window.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class FinlandLanguageAction implements Runnable {
    private SettingsWindow screen;

    FinlandLanguageAction(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getInstance().setRegion("finland");
    }
}
