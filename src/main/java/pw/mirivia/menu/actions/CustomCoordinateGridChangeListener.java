/*
 * Action for the coordinate grid colour option; when run it delegates to the window's
 * toggleCoordinateGridColor method.
 */
package pw.mirivia.menu.actions;

final class CustomCoordinateGridChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomCoordinateGridChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCoordinateGridColor();
    }
}
