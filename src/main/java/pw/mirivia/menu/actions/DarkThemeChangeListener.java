/*
 * Runnable that flips the dark theme by calling toggleDarkTheme on the settings window.
 */
package pw.mirivia.menu.actions;

final class DarkThemeChangeListener implements Runnable {
    private SettingsWindow screen;

    DarkThemeChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleDarkTheme();
    }
}
