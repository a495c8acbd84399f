/*
 * Each run hands the change to the settings window's toggleAltPort, which owns the setting's
 * update.
 */
package pw.mirivia.menu.actions;

final class AltPortChangeListener implements Runnable {
    private SettingsWindow screen;

    AltPortChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleAltPort();
    }
}
