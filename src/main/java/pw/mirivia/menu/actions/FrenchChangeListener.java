/*
 * Runnable that asks the settings window to switch its language to French through setLanguageFr.
 */
package pw.mirivia.menu.actions;

final class FrenchChangeListener implements Runnable {
    private SettingsWindow screen;

    FrenchChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setLanguageFr();
    }
}
