/*
 * Action that passes ImageSharing.ALL to the settings window's setSkinOption;
 * CacheAllInputListener checks for that same value.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.ImageSharing;

final class CacheAllChangeListener implements Runnable {
    private SettingsWindow screen;

    CacheAllChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setSkinOption(ImageSharing.ALL);
    }
}
