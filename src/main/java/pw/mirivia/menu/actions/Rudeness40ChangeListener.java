/*
 * Runnable that passes 40 to SettingsWindow.setIntOption2, the value Rudeness40InputListener then
 * checks for.
 */
package pw.mirivia.menu.actions;

final class Rudeness40ChangeListener implements Runnable {
    private SettingsWindow screen;

    Rudeness40ChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.setIntOption2(40);
    }
}
