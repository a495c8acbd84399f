/*
 * Condition that holds only when AppConfig's score equals 100 exactly, so a score of 120 matches
 * none of the score checks.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Score100Check implements Condition {
    private SettingsWindow owner;

    Score100Check(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().getScore() == 100;
    }
}
