/*
 * Runnable that asks the settings window to switch its language to Russian through setLanguageRu.
 */
package pw.mirivia.menu.actions;

final class RussianChangeListener implements Runnable {
    private SettingsWindow screen;

    RussianChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setLanguageRu();
    }
}
