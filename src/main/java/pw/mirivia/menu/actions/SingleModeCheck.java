package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class SingleModeCheck implements Condition {
    private SettingsWindow screen;

    SingleModeCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        // True only when control is enabled and double control is off, as FastInputChangeListener requests.
        if (AppConfig.getInstance().isControlEnabled() && !AppConfig.getInstance().isDoubleControl()) {
            return true;
        }
        return false;
    }
}
