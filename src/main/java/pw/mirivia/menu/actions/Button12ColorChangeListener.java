/*
 * Action that delegates to the settings window's toggleButton12Color; Button12ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button12ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button12ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton12Color();
    }
}
