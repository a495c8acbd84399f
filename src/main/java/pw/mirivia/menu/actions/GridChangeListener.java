/*
 * Runnable that flips the grid option by calling toggleGrid on the settings window.
 */
package pw.mirivia.menu.actions;

final class GridChangeListener implements Runnable {
    private SettingsWindow screen;

    GridChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleGrid();
    }
}
