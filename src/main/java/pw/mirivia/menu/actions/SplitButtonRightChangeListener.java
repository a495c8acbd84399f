/*
 * Runnable for the right half of a split button; it calls toggleBottomTop on the settings window.
 */
package pw.mirivia.menu.actions;

final class SplitButtonRightChangeListener implements Runnable {
    private SettingsWindow screen;

    SplitButtonRightChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleBottomTop();
    }
}
