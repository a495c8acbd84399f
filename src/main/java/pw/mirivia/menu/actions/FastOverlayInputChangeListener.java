/*
 * Runnable that calls setControl on the settings window with both flags true, unlike the fast and
 * old input listeners.
 */
package pw.mirivia.menu.actions;

final class FastOverlayInputChangeListener implements Runnable {
    private SettingsWindow screen;

    FastOverlayInputChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setControl(true, true);
    }
}
