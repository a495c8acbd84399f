/*
 * Runnable for the left half of a split button; it calls toggleTopBottom on the settings window.
 */
package pw.mirivia.menu.actions;

final class SplitButtonLeftChangeListener implements Runnable {
    private SettingsWindow screen;

    SplitButtonLeftChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleTopBottom();
    }
}
