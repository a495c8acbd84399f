/*
 * Condition that is true only when AppConfig's shape is exactly "circle"; the comparison is
 * case-sensitive and is re-read on each test.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class CircleShapeCheck implements Condition {
    private SettingsWindow owner;

    CircleShapeCheck(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test() {
        return AppConfig.getInstance().getShape().equals("circle");
    }
}
