package pw.mirivia.menu.actions;

final class ScreenAction12 implements Runnable {
    private SettingsWindow screen;

    ScreenAction12(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Exactly one of the four flags is true: the fourth mode.
        screen.selectMode(false, false, false, true);
    }
}
