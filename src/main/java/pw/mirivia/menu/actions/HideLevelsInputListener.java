/*
 * Condition whose test reads the levels-hidden flag from AppConfig.getAccount() on every call, so
 * it caches nothing and follows later changes.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class HideLevelsInputListener implements Condition {
    private SettingsWindow screen;

    HideLevelsInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getAccount().isLevelsHidden();
    }
}
