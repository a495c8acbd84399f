package pw.mirivia.menu.actions;

final class ScreenAction20 implements Runnable {
    private SettingsWindow screen;

    ScreenAction20(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Both flags false turns control off, which ControlOffCheck then reports.
        screen.setControl(false, false);
    }
}
