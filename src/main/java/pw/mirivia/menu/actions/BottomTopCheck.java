/*
 * Condition that returns AppConfig's bottom-top flag, read fresh on every test call;
 * SplitButtonRightChangeListener toggles that setting.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class BottomTopCheck implements Condition {
    private SettingsWindow screen;

    BottomTopCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isBottomTop();
    }
}
