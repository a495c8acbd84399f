/*
 * Runnable that asks the settings window to switch its language to Arabic through setLanguageAr.
 */
package pw.mirivia.menu.actions;

final class ArabicChangeListener implements Runnable {
    private SettingsWindow screen;

    ArabicChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setLanguageAr();
    }
}
