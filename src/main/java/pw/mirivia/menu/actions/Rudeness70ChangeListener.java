/*
 * Runnable that passes 70 to SettingsWindow.setIntOption2, the value Rudeness70InputListener then
 * checks for.
 */
package pw.mirivia.menu.actions;

final class Rudeness70ChangeListener implements Runnable {
    private SettingsWindow screen;

    Rudeness70ChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setIntOption2(70);
    }
}
