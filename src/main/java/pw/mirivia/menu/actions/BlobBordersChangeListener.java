/*
 * Action that delegates to the settings window's toggleShowBlobBorders; BlobBordersInputListener
 * reads the flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class BlobBordersChangeListener implements Runnable {
    private SettingsWindow screen;

    BlobBordersChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleShowBlobBorders();
    }
}
