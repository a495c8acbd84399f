/*
 * Action that delegates to the settings window's toggleButton7Color; Button7ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button7ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button7ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton7Color();
    }
}
