/*
 * Runs when the split-by-mouse option is chosen and leaves the change to the settings window.
 */
package pw.mirivia.menu.actions;

final class SplitByMouseChangeListener implements Runnable {
    private SettingsWindow screen;

    SplitByMouseChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleMouseSplit();
    }
}
