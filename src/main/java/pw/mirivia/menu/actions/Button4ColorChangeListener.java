/*
 * Action that delegates to the settings window's toggleButton4Color; Button4ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button4ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button4ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton4Color();
    }
}
