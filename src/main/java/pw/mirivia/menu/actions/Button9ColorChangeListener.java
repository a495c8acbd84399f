/*
 * Action that delegates to the settings window's toggleButton9Color; Button9ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button9ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button9ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton9Color();
    }
}
