/*
 * Runnable that sets the settings window to the fourth of its four modes, passing true only in the
 * last selectMode flag.
 */
package pw.mirivia.menu.actions;

final class GamepadChangeListener implements Runnable {
    private SettingsWindow screen;

    GamepadChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.selectMode(false, false, false, true);
    }
}
