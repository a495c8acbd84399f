package pw.mirivia.menu.actions;

final class ScreenAction18 implements Runnable {
    private SettingsWindow screen;

    ScreenAction18(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Control on, double control off; SingleModeCheck tests for exactly this pair.
        screen.setControl(true, false);
    }
}
