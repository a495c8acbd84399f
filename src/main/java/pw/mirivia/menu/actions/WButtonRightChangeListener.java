/*
 * Runs when this W-button option is chosen and calls the settings window's toggleRightLeft.
 */
package pw.mirivia.menu.actions;

final class WButtonRightChangeListener implements Runnable {
    private SettingsWindow screen;

    WButtonRightChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleRightLeft();
    }
}
