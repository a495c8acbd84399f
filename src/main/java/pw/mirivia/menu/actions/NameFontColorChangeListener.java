/*
 * Runnable that forwards every run to SettingsWindow.toggleNameFontColor and does nothing else by
 * itself.
 */
package pw.mirivia.menu.actions;

final class NameFontColorChangeListener implements Runnable {
    private SettingsWindow screen;

    NameFontColorChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleNameFontColor();
    }
}
