/*
 * Runnable that forwards every run to SettingsWindow.toggleShowPixelBattle and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class PixelBattleChangeListener implements Runnable {
    private SettingsWindow screen;

    PixelBattleChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleShowPixelBattle();
    }
}
