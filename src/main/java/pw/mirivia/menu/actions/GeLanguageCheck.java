/*
 * Condition that is true when AppConfig's region equals "ge"; Objects.equals makes a null region
 * give false, not an exception.
 */
package pw.mirivia.menu.actions;

import java.util.Objects;
import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class GeLanguageCheck implements Condition {
    private SettingsWindow screen;

    GeLanguageCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return Objects.equals(AppConfig.getInstance().getRegion(), "ge");
    }
}
