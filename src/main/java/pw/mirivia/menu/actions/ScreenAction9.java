package pw.mirivia.menu.actions;

final class ScreenAction9 implements Runnable {
    private SettingsWindow screen;

    ScreenAction9(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Toggling goes through the window; GridShownCheck reads the new flag from AppConfig.
        screen.toggleGrid();
    }
}
