/*
 * Condition that returns AppConfig's dark-theme flag, read fresh on every test call.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class DarkThemeCheck implements Condition {
    private SettingsWindow screen;

    DarkThemeCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isDarkTheme();
    }
}
