/*
 * Action for the gradient centre option; when run it delegates the change to the window's
 * toggleGradientCenter.
 */
package pw.mirivia.menu.actions;

final class GradientCenterChangeListener implements Runnable {
    private SettingsWindow screen;

    GradientCenterChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleGradientCenter();
    }
}
