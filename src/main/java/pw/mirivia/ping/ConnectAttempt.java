/*
 * Mutable state of one AutoConnector chain, shared across its attempts and read and updated by the
 * listener and watchdog callbacks.
 */
package pw.mirivia.ping;

import pw.mirivia.net.GameSocket;
import pw.mirivia.net.OnAllFailed;
import pw.mirivia.net.ServerConnection;
import pw.mirivia.servers.GameServer;

final class ConnectAttempt {
    ServerConnection server;
    GameServer gameServer;
    String path;
    Runnable onConnected;
    OnAllFailed callback;
    int retriesLeft;
    GameSocket socket;
    boolean warmedUp;

}
