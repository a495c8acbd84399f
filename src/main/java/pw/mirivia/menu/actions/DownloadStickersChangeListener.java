/*
 * Action for the download stickers option; running it calls the window's toggleDownloadStickers to
 * apply the change.
 */
package pw.mirivia.menu.actions;

final class DownloadStickersChangeListener implements Runnable {
    private SettingsWindow screen;

    DownloadStickersChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDownloadStickers();
    }
}
