/*
 * Action that delegates to the settings window's toggleButton10Color; Button10ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button10ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button10ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton10Color();
    }
}
