/*
 * Runnable that sets the settings window to the third of its four modes, passing true only in the
 * third selectMode flag.
 */
package pw.mirivia.menu.actions;

final class JoystickChangeListener implements Runnable {
    private SettingsWindow screen;

    JoystickChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.selectMode(false, false, true, false);
    }
}
