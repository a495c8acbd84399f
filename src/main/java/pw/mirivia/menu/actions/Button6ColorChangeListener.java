/*
 * Action that delegates to the settings window's toggleButton6Color; Button6ColorInputListener
 * reads the enabled flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class Button6ColorChangeListener implements Runnable {
    private SettingsWindow screen;

    Button6ColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleButton6Color();
    }
}
