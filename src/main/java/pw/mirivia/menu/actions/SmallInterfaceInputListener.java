/*
 * Tells whether the small-interface option shows as checked, reading the flag from AppConfig's
 * settings each time it is tested.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SmallInterfaceInputListener implements Condition {
    private SettingsWindow screen;

    SmallInterfaceInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isSmallInterface();
    }
}
