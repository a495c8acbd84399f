/*
 * Runnable that calls SettingsWindow.applyTwoFlags(false, true), the reverse of the pair passed by
 * InfoLineTopChangeListener.
 */
package pw.mirivia.menu.actions;

final class InfoLineBottomChangeListener implements Runnable {
    private SettingsWindow screen;

    InfoLineBottomChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.applyTwoFlags(false, true);
    }
}
