/*
 * Runnable that flips the sound option by calling toggleSounds on the settings window.
 */
package pw.mirivia.menu.actions;

final class SoundsChangeListener implements Runnable {
    private SettingsWindow screen;

    SoundsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleSounds();
    }
}
