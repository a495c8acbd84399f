/*
 * Measures latency to one relay host over a secure WebSocket: first the time to open the
 * connection, then up to three round trips of a 5555-byte random binary payload. probe builds a
 * ProbeState and ProbeSocket, connects and starts a 3-second ProbeWatchdog. The socket's callbacks
 * drive sendPayload and onResponse, and every ending path goes through finish. The done flag,
 * checked under the state's lock, lets only the first of completion, error, close or timeout
 * deliver a PingSample. Errors add to the sample's penalty instead of being dropped.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.net.URI;
import java.util.ArrayList;

public final class PingProbe {

    public static void probe(HostEntry entry, String path, PingListener callback) {
        String url = "wss://" + entry.host + "/" + path;
        URI uri;
        try {
            // A malformed URI is reported at once with first RTT -1, no round trips and penalty
            // 800, without opening a socket.
            uri = URI.create(url);
        } catch (Throwable t) {
            Gdx.app.error("PingProbe", "bad uri: " + url, t);
            callback.onResult(new PingSample(url, entry.name, path, -1L, new ArrayList<Long>(), 800));
            return;
        }

        ProbeState state = new ProbeState(url, entry.name, path, callback);

        ProbeSocket socket = new ProbeSocket(uri, new org.java_websocket.drafts.Draft_6455(), state);
        state.socket = socket;
        // startedAt is set just before connect, so the open time measured in ProbeSocket.onOpen
        // covers the whole handshake.
        state.startedAt = System.currentTimeMillis();

        try {
            socket.connect();
        } catch (Throwable t) {
            // A synchronous throw from connect costs 800 and ends the probe here; no watchdog is
            // started for it.
            synchronized (state.lock) { state.penalty += 800; }
            finish(socket, state, false);
            return;
        }

        Thread watchdog = new Thread(new ProbeWatchdog(state),
            "PingProbe-watchdog-" + entry.name + "-" + path);
        watchdog.setDaemon(true);
        watchdog.start();
    }

    static void sendPayload(org.java_websocket.client.WebSocketClient socket, ProbeState state) {
        byte[] payload = new byte[5555];
        state.random.nextBytes(payload);
        synchronized (state.lock) {
            if (state.done) return;
            // sentAt is set before sending, so onResponse measures this round from its own send.
            state.sentAt = System.currentTimeMillis();
        }
        try {
            socket.send(payload);
        } catch (Throwable t) {
            synchronized (state.lock) {
                // A send failure that arrives after the probe is already done adds no penalty and
                // delivers nothing.
                if (state.done) return;
                state.penalty += 800;
            }
            finish(socket, state, true);
        }
    }

    static void onResponse(ProbeSocket socket, ProbeState state) {
        boolean moreRounds = false;
        synchronized (state.lock) {
            if (state.done) return;
            long now = System.currentTimeMillis();
            // Any message, text or binary, counts as the reply to the last send.
            state.rtts.add(Long.valueOf(now - state.sentAt));

            // After the first reply rtts holds 1 entry and another payload goes out; at 3 entries
            // the probe finishes.
            moreRounds = state.rtts.size() < 3;
        }
        if (moreRounds) {
            sendPayload(socket, state);
            return;
        }
        finish(socket, state, true);
    }

    static void finish(org.java_websocket.client.WebSocketClient socket, ProbeState state, boolean closeFirst) {
        PingSample sample;
        synchronized (state.lock) {
            if (state.done) return;
            state.done = true;
            // The first RTT is the open time, or -1 if the socket never opened; rtts is copied so
            // the sample does not share the live list.
            long firstRtt = state.opened ? state.rtt : -1L;
            sample = new PingSample(state.host, state.tag, state.path, firstRtt,
                new ArrayList<Long>(state.rtts), state.penalty);
        }
        // Closing happens after done is set and outside the lock, so the onClose it triggers finds
        // done and returns.
        if (closeFirst && socket != null) {
            try { socket.close(); } catch (Throwable ignored) {}
        }
        try {
            state.callback.onResult(sample);
        } catch (Throwable t) {
            Gdx.app.error("PingProbe", "callback threw", t);
        }
    }
}
