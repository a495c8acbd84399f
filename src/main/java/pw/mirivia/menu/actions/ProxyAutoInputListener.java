/*
 * Condition true only when the proxy mode equals "auto"; calling equals on the literal makes a
 * null mode give false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class ProxyAutoInputListener implements Condition {
    private SettingsWindow screen;

    ProxyAutoInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return "auto".equals(AppConfig.getSettings().getProxyMode());
    }
}
