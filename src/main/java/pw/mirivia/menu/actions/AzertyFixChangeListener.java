/*
 * Each run hands the change to the settings window's toggleAzertyFix, which performs the update
 * itself.
 */
package pw.mirivia.menu.actions;

final class AzertyFixChangeListener implements Runnable {
    private SettingsWindow screen;

    AzertyFixChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleAzertyFix();
    }
}
