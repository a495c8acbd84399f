/*
 * Runs when the small-interface option is chosen and leaves the change to the settings window's
 * toggleSmallInterface.
 */
package pw.mirivia.menu.actions;

final class SmallInterfaceChangeListener implements Runnable {
    private SettingsWindow screen;

    SmallInterfaceChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleSmallInterface();
    }
}
