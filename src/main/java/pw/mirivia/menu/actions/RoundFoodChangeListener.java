/*
 * Runnable that forwards every run to SettingsWindow.toggleRoundFood and does nothing else itself.
 */
package pw.mirivia.menu.actions;

final class RoundFoodChangeListener implements Runnable {
    private SettingsWindow screen;

    RoundFoodChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleRoundFood();
    }
}
