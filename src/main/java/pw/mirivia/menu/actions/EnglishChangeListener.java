/*
 * Runnable that asks the settings window to switch its language to English through setLanguageEn.
 */
package pw.mirivia.menu.actions;

final class EnglishChangeListener implements Runnable {
    private SettingsWindow screen;

    EnglishChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setLanguageEn();
    }
}
