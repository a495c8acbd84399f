/*
 * Condition whose test reads isInteractiveChat from AppConfig.getSettings() on every call, so it
 * caches nothing and follows later changes.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class InteractiveChatInputListener implements Condition {
    private SettingsWindow screen;

    InteractiveChatInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return AppConfig.getSettings().isInteractiveChat();
    }
}
