/*
 * Runnable that flips the minimap option by calling toggleMinimap on the settings window.
 */
package pw.mirivia.menu.actions;

final class MinimapChangeListener implements Runnable {
    private SettingsWindow screen;

    MinimapChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMinimap();
    }
}
