/*
 * Condition that is true when AppConfig's region equals "finland"; Objects.equals makes a null
 * region give false instead of throwing.
 */
package pw.mirivia.menu.actions;

import java.util.Objects;
import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class FinlandLanguageCheck implements Condition {
    private SettingsWindow screen;

    FinlandLanguageCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return Objects.equals(AppConfig.getInstance().getRegion(), "finland");
    }
}
