package pw.mirivia.menu.actions;

final class ScreenAction3 implements Runnable {
    private SettingsWindow screen;

    ScreenAction3(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The window applies the change; RuLocaleCheck reads the result back from AppConfig.
        screen.setLanguageRu();
    }
}
