/*
 * Runs when this W-button option is chosen and calls the settings window's toggleLeftRight.
 */
package pw.mirivia.menu.actions;

final class WButtonLeftChangeListener implements Runnable {
    private SettingsWindow screen;

    WButtonLeftChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleLeftRight();
    }
}
