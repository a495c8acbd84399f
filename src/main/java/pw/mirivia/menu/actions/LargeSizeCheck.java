/*
 * Condition that is true only when AppConfig's size string is exactly "large"; a value like
 * "Large" does not match.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class LargeSizeCheck implements Condition {
    private SettingsWindow owner;

    LargeSizeCheck(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().getSize().equals("large");
    }
}
