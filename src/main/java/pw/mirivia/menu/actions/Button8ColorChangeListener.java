/*
 * Action that delegates to the settings window's toggleButton8Color; Button8ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button8ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button8ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton8Color();
    }
}
