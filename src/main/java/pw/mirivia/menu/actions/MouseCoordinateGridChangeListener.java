/*
 * Runnable that forwards every run to SettingsWindow.toggleCoordinateGrid, the toggle this
 * coordinate grid option uses.
 */
package pw.mirivia.menu.actions;

final class MouseCoordinateGridChangeListener implements Runnable {
    private SettingsWindow screen;

    MouseCoordinateGridChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCoordinateGrid();
    }
}
