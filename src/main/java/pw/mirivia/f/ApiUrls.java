package pw.mirivia.f;

import pw.mirivia.net.ServerConnection;

/**
 * The web base URL under the name 003 uses.
 */
public final class ApiUrls {
    private ApiUrls() {
    }

    public static String getBaseUrl() {
        return ServerConnection.getBaseUrl();
    }
}
