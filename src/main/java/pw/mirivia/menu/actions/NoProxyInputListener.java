/*
 * Condition true only when the proxy mode equals "none"; calling equals on the literal makes a
 * null mode give false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class NoProxyInputListener implements Condition {
    private SettingsWindow screen;

    NoProxyInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return "none".equals(AppConfig.getSettings().getProxyMode());
    }
}
