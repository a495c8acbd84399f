/*
 * Runnable that sets the settings window to the second of its four modes, passing true only in the
 * second selectMode flag.
 */
package pw.mirivia.menu.actions;

final class TouchMovementChangeListener implements Runnable {
    private SettingsWindow screen;

    TouchMovementChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.selectMode(false, true, false, false);
    }
}
