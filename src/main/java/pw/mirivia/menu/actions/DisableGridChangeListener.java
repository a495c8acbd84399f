/*
 * Action for the disable grid option; running it delegates the change to the window's
 * toggleDisableGrid.
 */
package pw.mirivia.menu.actions;

final class DisableGridChangeListener implements Runnable {
    private SettingsWindow screen;

    DisableGridChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDisableGrid();
    }
}
