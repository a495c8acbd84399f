/*
 * Action for the fixed joystick option; when run it delegates to the window's toggleFixedJoystick
 * method.
 */
package pw.mirivia.menu.actions;

final class FixedJoystickChangeListener implements Runnable {
    private SettingsWindow screen;

    FixedJoystickChangeListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.toggleFixedJoystick();
    }
}
