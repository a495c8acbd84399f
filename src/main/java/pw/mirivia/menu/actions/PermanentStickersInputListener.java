/*
 * Condition whose test reads isStickersPermanent from AppConfig.getSettings() on every call, so it
 * caches nothing and follows later changes to it.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class PermanentStickersInputListener implements Condition {
    private SettingsWindow screen;

    PermanentStickersInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isStickersPermanent();
    }
}
