/*
 * Runnable that forwards every run to SettingsWindow.toggleShowInvisibleNicks and does nothing
 * else by itself.
 */
package pw.mirivia.menu.actions;

final class InvisibleNicksChangeListener implements Runnable {
    private SettingsWindow screen;

    InvisibleNicksChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleShowInvisibleNicks();
    }
}
