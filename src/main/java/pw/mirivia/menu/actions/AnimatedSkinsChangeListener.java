/*
 * Each run hands the change to the settings window's toggleAnimatedSkins, which performs the
 * update itself.
 */
package pw.mirivia.menu.actions;

final class AnimatedSkinsChangeListener implements Runnable {
    private SettingsWindow screen;

    AnimatedSkinsChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleAnimatedSkins();
    }
}
