/*
 * Acts as a Condition whose test returns true exactly when the shared AppConfig reports control
 * disabled, reading the live setting on every call instead of caching it.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class ControlOffCheck implements Condition {
    private SettingsWindow screen;

    ControlOffCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        // Any disabled control counts here, whatever isDoubleControl returns.
        if (!AppConfig.getInstance().isControlEnabled()) {
            return true;
        }
        return false;
    }
}
