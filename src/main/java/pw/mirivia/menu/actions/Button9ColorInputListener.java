/*
 * Condition that returns the settings' isButton9ColorEnabled flag. It reads AppConfig on every
 * test call, so each call reflects the current settings.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Button9ColorInputListener implements Condition {
    private SettingsWindow screen;

    Button9ColorInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isButton9ColorEnabled();
    }
}
