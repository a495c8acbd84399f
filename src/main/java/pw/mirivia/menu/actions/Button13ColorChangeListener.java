/*
 * Action that delegates to the settings window's toggleButton13Color; Button13ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button13ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button13ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton13Color();
    }
}
