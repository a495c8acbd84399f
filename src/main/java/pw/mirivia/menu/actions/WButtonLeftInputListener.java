/*
 * Tells whether this W-button option shows as checked, reading the left-right flag from
 * AppConfig's settings on every test.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class WButtonLeftInputListener implements Condition {
    private SettingsWindow screen;

    WButtonLeftInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isLeftRight();
    }
}
