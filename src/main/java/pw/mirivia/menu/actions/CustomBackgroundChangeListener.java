/*
 * Action for the custom background option: when run, it defers entirely to the window's
 * toggleCustomBackground method.
 */
package pw.mirivia.menu.actions;

final class CustomBackgroundChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomBackgroundChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleCustomBackground();
    }
}
