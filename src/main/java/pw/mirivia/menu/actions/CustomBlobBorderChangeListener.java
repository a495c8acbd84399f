/*
 * Action for the blob border colour option; running it calls the window's toggleBlobBorderColor
 * and nothing else.
 */
package pw.mirivia.menu.actions;

final class CustomBlobBorderChangeListener implements Runnable {
    private SettingsWindow screen;

    CustomBlobBorderChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleBlobBorderColor();
    }
}
