/*
 * Action for the dual selected colour option; when run it delegates to the window's
 * toggleDualSelectedColor.
 */
package pw.mirivia.menu.actions;

final class DualSelectedColorChangeListener implements Runnable {
    private SettingsWindow screen;

    DualSelectedColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDualSelectedColor();
    }
}
