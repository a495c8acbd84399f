/*
 * Runnable that asks the settings window to switch its language to Chinese through setLanguageCn.
 */
package pw.mirivia.menu.actions;

final class ChineseChangeListener implements Runnable {
    private SettingsWindow screen;

    ChineseChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setLanguageCn();
    }
}
