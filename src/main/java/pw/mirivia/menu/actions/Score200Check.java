/*
 * Condition that holds only when AppConfig's score equals 200 exactly; it is read from the
 * singleton on every test.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class Score200Check implements Condition {
    private SettingsWindow owner;

    Score200Check(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().getScore() == 200;
    }
}
