/*
 * Runnable that forwards every run to SettingsWindow.toggleMipmapFilter and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class MipmapFilterChangeListener implements Runnable {
    private SettingsWindow screen;

    MipmapFilterChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMipmapFilter();
    }
}
