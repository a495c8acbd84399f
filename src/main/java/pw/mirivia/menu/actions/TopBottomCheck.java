/*
 * Condition that returns AppConfig's top-bottom flag, read fresh on every test call;
 * SplitButtonLeftChangeListener toggles that setting.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class TopBottomCheck implements Condition {
    private SettingsWindow screen;

    TopBottomCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isTopBottom();
    }
}
