/*
 * Answers whether the custom food setting is on, reading AppConfig's settings at every test so it
 * follows later changes.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class CustomFoodInputListener implements Condition {
    private SettingsWindow screen;

    CustomFoodInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isCustomFoodEnabled();
    }
}
