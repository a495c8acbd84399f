/*
 * Condition that holds only when AppConfig's score equals 250 exactly; a score of 260 makes it
 * return false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Score250Check implements Condition {
    private SettingsWindow owner;

    Score250Check(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().getScore() == 250;
    }
}
