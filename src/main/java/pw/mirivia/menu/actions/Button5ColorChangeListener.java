/*
 * Action that delegates to the settings window's toggleButton5Color; Button5ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button5ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button5ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton5Color();
    }
}
