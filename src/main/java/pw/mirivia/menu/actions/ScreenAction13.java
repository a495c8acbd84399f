package pw.mirivia.menu.actions;

final class ScreenAction13 implements Runnable {
    private SettingsWindow screen;

    ScreenAction13(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Exactly one of the four flags is true: the second mode.
        screen.selectMode(false, true, false, false);
    }
}
