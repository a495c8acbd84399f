package pw.mirivia.menu.actions;

/**
 * Stand-in: the account data removal button. The window lists it only where
 * Platform.supportsAccountRemoval() is true, which the desktop is not, and nothing in the program
 * removes an account's data, so a click does nothing.
 */
final class DataRemovalListener implements Runnable {
    private SettingsWindow screen;

    DataRemovalListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
    }
}
