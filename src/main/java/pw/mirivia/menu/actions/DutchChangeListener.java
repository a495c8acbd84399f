/*
 * Runnable that asks the settings window to switch its language to Dutch through setLanguageNl.
 */
package pw.mirivia.menu.actions;

final class DutchChangeListener implements Runnable {
    private SettingsWindow screen;

    DutchChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setLanguageNl();
    }
}
