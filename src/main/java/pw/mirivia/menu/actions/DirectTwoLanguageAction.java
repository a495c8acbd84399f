/*
 * Runnable that writes the region string "direct2" straight into AppConfig without calling the
 * settings window.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class DirectTwoLanguageAction implements Runnable {
    private SettingsWindow screen;

    DirectTwoLanguageAction(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getInstance().setRegion("direct2");
    }
}
