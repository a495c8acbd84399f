/*
 * Runs when the transparent-skins option is chosen and leaves the change to the settings window's
 * toggle method.
 */
package pw.mirivia.menu.actions;

final class TransparentSkinsChangeListener implements Runnable {
    private SettingsWindow screen;

    TransparentSkinsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleTransparentSkins();
    }
}
