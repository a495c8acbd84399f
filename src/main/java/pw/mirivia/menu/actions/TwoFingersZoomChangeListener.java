/*
 * Runs when the two-fingers-zoom option is chosen and leaves the change to the settings window's
 * toggle method.
 */
package pw.mirivia.menu.actions;

final class TwoFingersZoomChangeListener implements Runnable {
    private SettingsWindow screen;

    TwoFingersZoomChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleTwoFingersZoom();
    }
}
