/*
 * Selects the solid background by setting the gradient flag to false rather than toggling it, then
 * refreshes the settings window's options.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class SolidBackgroundChangeListener implements Runnable {
    private SettingsWindow screen;

    SolidBackgroundChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setGradientBackground(false);
        screen.refreshOptions();
    }
}
