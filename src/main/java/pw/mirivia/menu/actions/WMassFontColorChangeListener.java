/*
 * Runs when the W mass font colour option is chosen and leaves the change to the settings window's
 * toggle method.
 */
package pw.mirivia.menu.actions;

final class WMassFontColorChangeListener implements Runnable {
    private SettingsWindow screen;

    WMassFontColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleWMassFontColor();
    }
}
