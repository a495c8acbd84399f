/*
 * Action that delegates to the settings window's toggleButton1Color; Button1ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button1ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button1ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton1Color();
    }
}
