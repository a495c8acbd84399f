/*
 * Runnable that forwards every run to SettingsWindow.toggleShowRatingGlow and does nothing else
 * itself.
 */
package pw.mirivia.menu.actions;

final class RatingGlowChangeListener implements Runnable {
    private SettingsWindow screen;

    RatingGlowChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleShowRatingGlow();
    }
}
