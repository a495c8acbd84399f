package pw.mirivia.http;

import pw.mirivia.net.ServerConnection;

/**
 * The game's network client under 005's name. URL part: the web base URL (ServerConnection).
 */
public class NetworkClient {

    public static String getBaseUrl() {
        return ServerConnection.getBaseUrl();
    }

    public static String getServerUrl() {
        return ServerConnection.getBaseUrl();
    }
}
