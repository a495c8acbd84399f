/*
 * Runnable that passes 60 to SettingsWindow.setIntOption2, the value Rudeness60InputListener then
 * checks for.
 */
package pw.mirivia.menu.actions;

final class Rudeness60ChangeListener implements Runnable {
    private SettingsWindow screen;

    Rudeness60ChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setIntOption2(60);
    }
}
