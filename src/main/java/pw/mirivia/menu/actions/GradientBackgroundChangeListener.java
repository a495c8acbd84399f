/*
 * Sets the gradient background flag to true rather than flipping it, then refreshes the window's
 * options; repeated runs leave it true.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;

final class GradientBackgroundChangeListener implements Runnable {
    private SettingsWindow screen;

    GradientBackgroundChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        AppConfig.getSettings().setGradientBackground(true);
        screen.refreshOptions();
    }
}
