/*
 * Action that delegates to the settings window's toggleBombRotation; BombRotationInputListener
 * reads the flag back from AppConfig.
 */
package pw.mirivia.menu.actions;

final class BombRotationChangeListener implements Runnable {
    private SettingsWindow screen;

    BombRotationChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleBombRotation();
    }
}
