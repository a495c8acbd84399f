/*
 * Action for the dual team colour option; each run hands the change to the window's
 * toggleDualTeamColor.
 */
package pw.mirivia.menu.actions;

final class DualTeamColorChangeListener implements Runnable {
    private SettingsWindow screen;

    DualTeamColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDualTeamColor();
    }
}
