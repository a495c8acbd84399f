/*
 * Runnable that calls setControl on the settings window with both flags false, the opposite of the
 * fast overlay listener.
 */
package pw.mirivia.menu.actions;

final class OldInputChangeListener implements Runnable {
    private SettingsWindow screen;

    OldInputChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setControl(false, false);
    }
}
