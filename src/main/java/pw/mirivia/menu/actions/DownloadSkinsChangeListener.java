/*
 * Action for the download skins option; when run it leaves the change to the window's
 * toggleDownloadSkins.
 */
package pw.mirivia.menu.actions;

final class DownloadSkinsChangeListener implements Runnable {
    private SettingsWindow screen;

    DownloadSkinsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDownloadSkins();
    }
}
