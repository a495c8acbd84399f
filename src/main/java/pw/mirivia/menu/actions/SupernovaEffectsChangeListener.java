/*
 * Runs when the supernova-effects option is chosen and leaves the change to the settings window's
 * toggle method.
 */
package pw.mirivia.menu.actions;

final class SupernovaEffectsChangeListener implements Runnable {
    private SettingsWindow screen;

    SupernovaEffectsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleSupernovaEffects();
    }
}
