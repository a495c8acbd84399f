/*
 * Action that delegates to the settings window's toggleButton3Color; Button3ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button3ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button3ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton3Color();
    }
}
