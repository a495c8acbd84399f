package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SecondModeCheck implements Condition {
    private SettingsWindow screen;

    SecondModeCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        // Paired with TouchMovementChangeListener, which passes true only in the second selectMode flag.
        return AppConfig.getInstance().isSecondModeSelected();
    }
}
