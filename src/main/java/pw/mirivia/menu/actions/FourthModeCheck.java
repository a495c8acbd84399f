package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class FourthModeCheck implements Condition {
    private SettingsWindow screen;

    FourthModeCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        // Paired with GamepadChangeListener, which passes true only in the fourth selectMode flag.
        return AppConfig.getInstance().isFourthModeSelected();
    }
}
