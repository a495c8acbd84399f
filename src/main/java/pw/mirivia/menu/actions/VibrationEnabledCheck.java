/*
 * Condition returning AppConfig's vibration flag, read from the singleton on every test call so it
 * follows later changes.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class VibrationEnabledCheck implements Condition {
    private SettingsWindow owner;

    VibrationEnabledCheck(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isVibrationEnabled();
    }
}
