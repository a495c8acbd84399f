package pw.mirivia.menu.actions;

final class ScreenAction14 implements Runnable {
    private SettingsWindow screen;

    ScreenAction14(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Toggling goes through the window; MinimapShownCheck reads the new flag from AppConfig.
        screen.toggleMinimap();
    }
}
