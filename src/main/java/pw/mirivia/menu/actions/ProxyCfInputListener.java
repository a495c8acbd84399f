/*
 * Condition true only when the proxy mode equals "cf"; calling equals on the literal makes a null
 * mode give false.
 */
package pw.mirivia.menu.actions;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.widgets.Condition;

final class ProxyCfInputListener implements Condition {
    private SettingsWindow screen;

    ProxyCfInputListener(final SettingsWindow screen) {
        this.screen = screen;
    }

    @Override
    public final boolean test() {
        return "cf".equals(AppConfig.getSettings().getProxyMode());
    }
}
