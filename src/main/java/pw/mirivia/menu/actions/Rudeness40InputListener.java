/*
 * Condition true only for a rudeness level of exactly 40; a level of 45 makes it and the 50, 60,
 * 70 and 80 checks false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Rudeness40InputListener implements Condition {
    private SettingsWindow screen;

    Rudeness40InputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().getRudenessLevel() == 40;
    }
}
