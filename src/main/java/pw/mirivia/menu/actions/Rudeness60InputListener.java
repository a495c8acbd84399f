/*
 * Condition true only for a rudeness level of exactly 60, so at most one of the 40 to 80 checks
 * holds.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Rudeness60InputListener implements Condition {
    private SettingsWindow screen;

    Rudeness60InputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().getRudenessLevel() == 60;
    }
}
