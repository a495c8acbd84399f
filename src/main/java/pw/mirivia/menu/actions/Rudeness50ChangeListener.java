/*
 * Runnable that passes 50 to SettingsWindow.setIntOption2, the value Rudeness50InputListener then
 * checks for.
 */
package pw.mirivia.menu.actions;

final class Rudeness50ChangeListener implements Runnable {
    private SettingsWindow screen;

    Rudeness50ChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setIntOption2(50);
    }
}
