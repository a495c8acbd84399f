/*
 * Action for the custom bombs option, handing the change to the window's toggleCustomBombs when
 * run.
 */
package pw.mirivia.menu.actions;

final class CustomBombsChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomBombsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCustomBombs();
    }
}
