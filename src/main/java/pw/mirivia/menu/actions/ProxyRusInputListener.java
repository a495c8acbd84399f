/*
 * Condition true only when the proxy mode equals "rus"; calling equals on the literal makes a null
 * mode give false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class ProxyRusInputListener implements Condition {
    private SettingsWindow screen;

    ProxyRusInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return "rus".equals(AppConfig.getSettings().getProxyMode());
    }
}
