package pw.mirivia.net;

import pw.mirivia.core.OutsideHost;

/**
 * Where the game's servers are: the base URL of the web mirror that serves the lists and config
 * files, and the address of a game socket. Hosts come from domains.txt for the mirror, else from
 * the `server` setting (OutsideHost).
 */
public final class ServerConnection {
    /**
     * The game socket of this connection: the latest one a connect attempt opened.
     */
    private volatile GameSocket activeSocket;

    /**
     * Makes the socket the active one and opens it.
     */
    public void attachSocket(GameSocket socket) {
        activeSocket = socket;
        socket.connect();
    }

    public GameSocket getActiveSocket() {
        return activeSocket;
    }

    public boolean isConnected() {
        GameSocket socket = activeSocket;
        return socket != null && socket.isOpen();
    }

    /**
     * The mirrors domains.txt names (HOST[:PORT], one a line), in its order.
     */
    private static volatile String[] mirrors = new String[0];

    public static void setMirrors(String[] hosts) {
        mirrors = hosts;
    }

    /**
     * "https://<mirror>/" of the first mirror of domains.txt whose base URL has not failed
     * (ImageLoadTracker); before that file, or once each of them failed,
     * "https://www.mirror.example/", or "https://HOST:PORT/" with the setting.
     */
    public static String getBaseUrl() {
        for (String mirror : mirrors) {
            if (!ImageLoadTracker.hasFailed("https://" + mirror + "/")) {
                return "https://" + mirror + "/";
            }
        }
        return "https://" + OutsideHost.or("www.mirror.example") + "/";
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    /**
     * "host[:port]/path": with the setting, its host and port take the place of those before the
     * first "/"; unset, the address is returned as it is.
     */
    public static String formatAddress(String address) {
        int slash = address.indexOf('/');
        String host = slash < 0 ? address : address.substring(0, slash);
        return OutsideHost.or(host) + address.substring(host.length());
    }
}
