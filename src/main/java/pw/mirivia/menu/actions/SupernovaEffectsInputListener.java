/*
 * Tells whether the supernova-effects option shows as checked, reading the flag from AppConfig's
 * settings each time it is tested.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SupernovaEffectsInputListener implements Condition {
    private SettingsWindow screen;

    SupernovaEffectsInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isSupernovaEffects();
    }
}
