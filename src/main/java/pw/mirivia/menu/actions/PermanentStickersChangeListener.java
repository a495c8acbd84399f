/*
 * Runnable that forwards every run to SettingsWindow.toggleStickersPermanent and does nothing else
 * by itself.
 */
package pw.mirivia.menu.actions;

final class PermanentStickersChangeListener implements Runnable {
    private SettingsWindow screen;

    PermanentStickersChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleStickersPermanent();
    }
}
