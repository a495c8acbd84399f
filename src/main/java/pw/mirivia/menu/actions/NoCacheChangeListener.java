/*
 * Runnable that passes ImageSharing.NONE to SettingsWindow.setSkinOption, the value
 * NoCacheInputListener then tests for.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.ImageSharing;

final class NoCacheChangeListener implements Runnable {
    private SettingsWindow screen;

    NoCacheChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setSkinOption(ImageSharing.NONE);
    }
}
