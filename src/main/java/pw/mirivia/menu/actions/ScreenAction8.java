package pw.mirivia.menu.actions;

final class ScreenAction8 implements Runnable {
    private SettingsWindow screen;

    ScreenAction8(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Toggling goes through the window; MassShownCheck reads the new flag from AppConfig.
        screen.toggleMass();
    }
}
