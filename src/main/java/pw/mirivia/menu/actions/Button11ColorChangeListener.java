/*
 * Action that delegates to the settings window's toggleButton11Color; Button11ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button11ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button11ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton11Color();
    }
}
