/*
 * Action for the crosshair colour option: when run, it hands the change to the window's
 * toggleCrosshairColor method.
 */
package pw.mirivia.menu.actions;

final class CrosshairColorChangeListener implements Runnable {
    private SettingsWindow screen;

    CrosshairColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCrosshairColor();
    }
}
