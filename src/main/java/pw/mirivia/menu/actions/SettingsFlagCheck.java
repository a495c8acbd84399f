/*
 * Condition that returns AppConfig's double-control flag, read fresh on every test call, whatever
 * the control-enabled state.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SettingsFlagCheck implements Condition {
    private SettingsWindow screen;

    SettingsFlagCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isDoubleControl();
    }
}
