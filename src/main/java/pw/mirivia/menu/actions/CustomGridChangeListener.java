/*
 * Action for the custom grid option; each run calls the window's toggleCustomGrid to make the
 * change.
 */
package pw.mirivia.menu.actions;

final class CustomGridChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomGridChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCustomGrid();
    }
}
