/*
 * Runnable that writes the region string "france" straight into AppConfig without calling the
 * settings window.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class FranceLanguageAction implements Runnable {
    private SettingsWindow screen;

    FranceLanguageAction(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getInstance().setRegion("france");
    }
}
