/*
 * Runnable that sets the settings window to the first of its four modes, passing true only in the
 * first selectMode flag.
 */
package pw.mirivia.menu.actions;

final class AndroidMouseChangeListener implements Runnable {
    private SettingsWindow screen;

    AndroidMouseChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.selectMode(true, false, false, false);
    }
}
