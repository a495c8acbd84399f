package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class ThirdModeCheck implements Condition {
    private SettingsWindow screen;

    ThirdModeCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        // Paired with JoystickChangeListener, which passes true only in the third selectMode flag.
        return AppConfig.getInstance().isThirdModeSelected();
    }
}
