/*
 * Condition that is true only when the settings' skin caching is ImageSharing.PLAYERS_ONLY. Any
 * other value, ALL included, makes it false, so this option and the cache-all one are never both
 * true.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.ImageSharing;
import pw.mirivia.menu.widgets.Condition;

final class CachePayerInputListener implements Condition {
    private SettingsWindow screen;

    CachePayerInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().getSkinCaching() == ImageSharing.PLAYERS_ONLY;
    }
}
