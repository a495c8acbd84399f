/*
 * Runnable that flips the border option by calling toggleBorder on the settings window.
 */
package pw.mirivia.menu.actions;

final class BorderChangeListener implements Runnable {
    private SettingsWindow screen;

    BorderChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleBorder();
    }
}
