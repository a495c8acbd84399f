/*
 * Condition true only for a rudeness level of exactly 50, so setting 40 through
 * Rudeness40ChangeListener turns it false again.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Rudeness50InputListener implements Condition {
    private SettingsWindow screen;

    Rudeness50InputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().getRudenessLevel() == 50;
    }
}
