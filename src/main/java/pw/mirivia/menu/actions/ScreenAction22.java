package pw.mirivia.menu.actions;

final class ScreenAction22 implements Runnable {
    private SettingsWindow screen;

    ScreenAction22(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Toggling goes through the window; BottomTopCheck reads the new flag from AppConfig.
        screen.toggleBottomTop();
    }
}
