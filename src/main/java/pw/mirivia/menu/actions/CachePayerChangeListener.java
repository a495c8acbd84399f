/*
 * Action that passes ImageSharing.PLAYERS_ONLY to the settings window's setSkinOption;
 * CachePayerInputListener checks for that same value.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.ImageSharing;

final class CachePayerChangeListener implements Runnable {
    private SettingsWindow screen;

    CachePayerChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setSkinOption(ImageSharing.PLAYERS_ONLY);
    }
}
