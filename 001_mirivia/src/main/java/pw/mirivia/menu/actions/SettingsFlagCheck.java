package pw.mirivia.menu.actions;

import pw.mirivia.config.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SettingsFlagCheck implements Condition {
    private SettingsWindow screen;

    SettingsFlagCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isMet() {
        // Tests only the double-control flag and does not look at isControlEnabled.
        return AppConfig.getInstance().isDoubleControl();
    }
}
