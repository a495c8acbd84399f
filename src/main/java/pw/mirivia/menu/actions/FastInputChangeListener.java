/*
 * Runnable that calls setControl on the settings window with the first flag true and the second
 * false.
 */
package pw.mirivia.menu.actions;

final class FastInputChangeListener implements Runnable {
    private SettingsWindow screen;

    FastInputChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setControl(true, false);
    }
}
