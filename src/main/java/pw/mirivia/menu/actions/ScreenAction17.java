package pw.mirivia.menu.actions;

final class ScreenAction17 implements Runnable {
    private SettingsWindow screen;

    ScreenAction17(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Toggling goes through the window; SoundEnabledCheck reads the new flag from AppConfig.
        screen.toggleSounds();
    }
}
