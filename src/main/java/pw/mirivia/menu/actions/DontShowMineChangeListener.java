/*
 * Action for the don't-show-mine option; each run calls the window's toggleDontShowMine and does
 * nothing else.
 */
package pw.mirivia.menu.actions;

final class DontShowMineChangeListener implements Runnable {
    private SettingsWindow screen;

    DontShowMineChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDontShowMine();
    }
}
