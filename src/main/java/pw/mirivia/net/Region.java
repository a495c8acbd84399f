package pw.mirivia.net;

import pw.mirivia.core.GameContext;

/**
 * The proxy mode under the name 007 uses ("rus", "none", …): it only hands on to the settings.
 */
public final class Region {
    private Region() {
    }

    public static String getCode() {
        return GameContext.getSettings().getProxyMode();
    }
}
