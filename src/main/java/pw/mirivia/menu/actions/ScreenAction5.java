package pw.mirivia.menu.actions;

final class ScreenAction5 implements Runnable {
    private SettingsWindow screen;

    ScreenAction5(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The window applies the change; CnLocaleCheck reads the result back from AppConfig.
        screen.setLanguageCn();
    }
}
