/*
 * Condition that is true only while the shared AppConfig language is Language.CN.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.localization.Language;
import pw.mirivia.menu.widgets.Condition;

final class CnLocaleCheck implements Condition {
    private SettingsWindow screen;

    CnLocaleCheck(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        // The enum is compared by identity, so a null language gives false rather than throwing.
        if (AppConfig.getInstance().getLanguage() == Language.CN) {
            return true;
        }
        return false;
    }
}
