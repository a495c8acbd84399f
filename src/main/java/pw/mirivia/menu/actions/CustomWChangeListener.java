/*
 * Action for the custom W option; running it just calls the window's toggleCustomW method.
 */
package pw.mirivia.menu.actions;

final class CustomWChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomWChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCustomW();
    }
}
