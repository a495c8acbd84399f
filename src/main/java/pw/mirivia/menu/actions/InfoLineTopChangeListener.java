/*
 * Runnable that calls SettingsWindow.applyTwoFlags(true, false), the reverse of the pair passed by
 * InfoLineBottomChangeListener.
 */
package pw.mirivia.menu.actions;

final class InfoLineTopChangeListener implements Runnable {
    private SettingsWindow screen;

    InfoLineTopChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.applyTwoFlags(true, false);
    }
}
