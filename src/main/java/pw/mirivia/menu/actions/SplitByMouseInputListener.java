/*
 * Tells whether the split-by-mouse option shows as checked, reading the flag from AppConfig's
 * settings each time it is tested.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SplitByMouseInputListener implements Condition {
    private SettingsWindow screen;

    SplitByMouseInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isMouseSplit();
    }
}
