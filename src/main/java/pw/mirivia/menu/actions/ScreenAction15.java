package pw.mirivia.menu.actions;

final class ScreenAction15 implements Runnable {
    private SettingsWindow screen;

    ScreenAction15(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Exactly one of the four flags is true: the first mode.
        screen.selectMode(true, false, false, false);
    }
}
