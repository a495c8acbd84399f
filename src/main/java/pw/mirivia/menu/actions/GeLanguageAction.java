/*
 * Runnable that writes the region string "ge" straight into AppConfig without calling the settings
 * window.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class GeLanguageAction implements Runnable {
    private SettingsWindow screen;

    GeLanguageAction(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getInstance().setRegion("ge");
    }
}
