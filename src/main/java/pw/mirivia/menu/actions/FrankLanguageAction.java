/*
 * Runnable that writes the region string "frank" straight into AppConfig without calling the
 * settings window.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class FrankLanguageAction implements Runnable {
    private SettingsWindow screen;

    FrankLanguageAction(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getInstance().setRegion("frank");
    }
}
