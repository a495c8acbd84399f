/*
 * True only when fullscreen is set and borderless is not; with fullscreen and borderless both
 * true, test returns false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class FullscreenInputListener implements Condition {
    private SettingsWindow screen;

    FullscreenInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isFullscreen() && !AppConfig.getSettings().isBorderless();
    }
}
