/*
 * Condition that returns AppConfig's mass-shown flag, read fresh on every test call.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class MassShownCheck implements Condition {
    private SettingsWindow screen;

    MassShownCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isMassShown();
    }
}
