/*
 * Connects a game server socket through a picked relay host, trying up to three times in all with
 * a fresh pick each time. connect fills one ConnectAttempt record shared by the whole chain, takes
 * the warmup slot and starts attemptConnect. Each attempt builds a GameSocket, attaches it to the
 * ServerConnection and starts a daemon watchdog thread. A per-attempt ConnectState makes sure only
 * one of ConnectListener or WatchdogTask settles that attempt. A failed attempt returns through
 * onAttemptFailed, which cancels the chain, gives up, or calls attemptConnect again on the
 * reporting thread.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.net.URI;

import pw.mirivia.core.AppConfig;
import pw.mirivia.menu.actions.WarmupCoordinator;
import pw.mirivia.net.GameSocket;
import pw.mirivia.net.OnAllFailed;
import pw.mirivia.net.OnConnected;
import pw.mirivia.net.ServerConnection;
import pw.mirivia.servers.GameServer;

/**
 * Drives one connection chain of up to three attempts. A single warmup slot is held until the
 * chain connects, runs out of picks, runs out of retries or is cancelled.
 */
public final class AutoConnector {

    public static void connect(ServerConnection server, GameServer gameServer, String path,
            OnConnected onConnected, OnAllFailed onAllFailed) {
        ConnectAttempt attempt = new ConnectAttempt();
        attempt.server = server;
        attempt.gameServer = gameServer;
        attempt.path = path;
        attempt.onConnected = onConnected;
        attempt.callback = onAllFailed;
        // The attempt number shown in logs is 3 - retriesLeft + 1, so the first try is 1/3 and the
        // last is 3/3.
        attempt.retriesLeft = 3;
        // warmedUp is set right after acquiring, so the guarded releaseWarmup gives back exactly
        // this one acquisition on whichever exit path runs first.
        WarmupCoordinator.acquire();
        attempt.warmedUp = true;
        attemptConnect(attempt);
    }

    private static void attemptConnect(ConnectAttempt attempt) {
        // The second argument is false on the first attempt and true on every later one, since
        // retriesLeft drops below 3 only after a failure.
        PickedHost pick = PickSelector.select(attempt.gameServer, attempt.retriesLeft < 3);
        // No pick ends the chain at once, even with retries left; the warmup slot is released
        // before the failure callback runs.
        if (pick == null) {
            Gdx.app.log("AutoConnector", "no pick available (gsId="
                + attempt.gameServer.getAddress()
                + ", loc=" + attempt.gameServer.getSortKey()
                + "), giving up after " + (3 - attempt.retriesLeft + 1) + " attempts");
            releaseWarmup(attempt);
            attempt.callback.onAllFailed();
            return;
        }
        String server = attempt.gameServer.getAddress();
        // Only the address "pvparena1" gets its port appended as a path segment; with port 7 the
        // host path is "pvparena1/7", and any other server uses its address alone.
        String hostPath = "pvparena1".equals(server)
            ? attempt.gameServer.getAddress() + "/" + attempt.gameServer.getPortNumber()
            : attempt.gameServer.getAddress();
        // The alternative port is the secure socket's (wss, 443 where ws has 80).
        URI target = URI.create((AppConfig.current().isAltPort() ? "wss://" : "ws://") + ServerConnection.formatAddress(pick.entry.host + "/" + hostPath) + attempt.path);
        Gdx.app.log("AutoConnector", "attempt " + (3 - attempt.retriesLeft + 1) + "/3"
            + " via " + pick.entry.name + " (ping " + pick.ping + "ms): "
            + ServerConnection.formatAddress(pick.entry.host + "/" + hostPath));

        GameSocket socket = new GameSocket(target);
        // attempt.socket always holds the latest attempt's socket, which onAttemptFailed uses to
        // tell a superseded chain from a live one.
        attempt.socket = socket;
        // onAttemptFailed later compares the connection's active socket with this one to decide
        // whether the chain may continue.
        attempt.server.attachSocket(socket);

        // One decision per attempt: first of onOpen / onFailure / watchdog wins.
        ConnectState state = new ConnectState();

        socket.setListener(new ConnectListener(state, pick, attempt, socket));

        // Watchdog: if upstream says nothing in 10s, declare failure.
        Thread watchdog = new Thread(new WatchdogTask(state, pick, attempt, socket),
            "AutoConnector-watchdog-" + pick.entry.name);
        watchdog.setDaemon(true);
        watchdog.start();

        // The caller's onConnected goes to the socket itself; ConnectListener.onOpen only does the
        // host and warmup bookkeeping.
        socket.setOnOpen(attempt.onConnected);
    }

    /**
     * warmedUp is cleared before releasing, so later calls from other exit paths of the same chain
     * do nothing.
     */
    static void releaseWarmup(ConnectAttempt attempt) {
        if (attempt.warmedUp) {
            attempt.warmedUp = false;
            WarmupCoordinator.release();
        }
    }

    /**
     * Runs on whichever thread reported the failure, either a socket listener callback or the
     * watchdog thread, and the next attempt starts from that same thread.
     */
    static void onAttemptFailed(ConnectAttempt attempt, GameSocket socket) {
        // Best-effort cleanup of the dead socket
        try {
            socket.stop();
            socket.close();
        } catch (Throwable t) {
            Gdx.app.error("AutoConnector", "stop of failed socket threw", t);
        }

        GameSocket currentActive = attempt.server.getActiveSocket();
        // The chain goes on only while the active socket is still the failed one or the attempt's
        // latest one; any other socket means a different connection took over.
        if (currentActive != socket && currentActive != attempt.socket) {
            // Another socket became active meanwhile: cancel the chain.
            Gdx.app.log("AutoConnector", "active socket changed during attempt, chain cancelled (user navigated away?)");
            releaseWarmup(attempt);
            return;
        }

        // With retriesLeft at 3, the first failure leaves 2 and attempt 2/3 starts; the third
        // failure reaches 0 and onAllFailed fires.
        attempt.retriesLeft--;
        if (attempt.retriesLeft <= 0) {
            Gdx.app.log("AutoConnector", "all retries exhausted, giving up");
            releaseWarmup(attempt);
            attempt.callback.onAllFailed();
            return;
        }
        attemptConnect(attempt);
    }

}
