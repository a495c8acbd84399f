/*
 * Condition returning AppConfig's show-pause flag, fetched from the singleton on every test rather
 * than stored once.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class ShowPauseCheck implements Condition {
    private SettingsWindow owner;

    ShowPauseCheck(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().isShowPause();
    }
}
