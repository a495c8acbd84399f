/*
 * Runnable that passes 80 to SettingsWindow.setIntOption2, the value Rudeness80InputListener then
 * checks for.
 */
package pw.mirivia.menu.actions;

final class Rudeness80ChangeListener implements Runnable {
    private SettingsWindow screen;

    Rudeness80ChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setIntOption2(80);
    }
}
