/*
 * Action that delegates to the settings window's toggleButton2Color; Button2ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button2ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button2ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton2Color();
    }
}
