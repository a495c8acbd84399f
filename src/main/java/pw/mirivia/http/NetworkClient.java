package pw.mirivia.http;

import pw.mirivia.net.ServerConnection;

/**
 * The game's network client under 005's name. URL part: the web base URL (ServerConnection). It
 * also owns the PvP lobby's socket (GameContext.network(), getClient(); 004's Core.getGame()),
 * made the first time it is asked for.
 */
public class NetworkClient {
    private LobbyClient lobby;
    private boolean started;

    public static String getBaseUrl() {
        return ServerConnection.getBaseUrl();
    }

    public static String getServerUrl() {
        return ServerConnection.getBaseUrl();
    }

    public synchronized LobbyClient pvpLobby() {
        if (lobby == null) {
            lobby = new LobbyClient();
        }
        return lobby;
    }

    public LobbyClient getPvp() {
        return pvpLobby();
    }

    public LobbyClient getMatchmaking() {
        return pvpLobby();
    }

    /**
     * Opens the lobby's socket, or opens it again once it has closed; while it opens or is open,
     * nothing.
     */
    public synchronized void prepare() {
        if (!started) {
            started = true;
            pvpLobby().connect();
        } else if (lobby.isClosed()) {
            lobby.reconnect();
        }
    }
}
