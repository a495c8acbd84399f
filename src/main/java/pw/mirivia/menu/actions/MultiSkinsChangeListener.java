/*
 * Runnable that forwards every run to SettingsWindow.toggleMultiSkins and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class MultiSkinsChangeListener implements Runnable {
    private SettingsWindow screen;

    MultiSkinsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMultiSkins();
    }
}
