/*
 * WebSocket client for one PingProbe that turns socket events into PingProbe calls on its
 * ProbeState. Any text or binary message counts as a reply, and close and error both end the
 * probe, with an error adding an 800 penalty first.
 */
package pw.mirivia.ping;

import java.net.URI;
import java.nio.ByteBuffer;

final class ProbeSocket extends org.java_websocket.client.WebSocketClient {
    private ProbeState state;

    ProbeSocket(URI uri, org.java_websocket.drafts.Draft_6455 draft, ProbeState state) {
        super(uri, draft);
        this.state = state;
    }

    @Override
    public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
        synchronized (this.state.lock) {
            if (this.state.done) return;
            long now = System.currentTimeMillis();
            // The open time runs from startedAt set in probe: started at 1000 and opened at 1120
            // gives 120.
            this.state.rtt = now - this.state.startedAt;
            this.state.opened = true;

            // The first payload is sent while this thread still holds the lock; sendPayload takes
            // the same lock again, which Java's reentrant monitors allow.
            PingProbe.sendPayload(this, this.state);
        }
    }

    @Override
    public void onMessage(String message) {
        PingProbe.onResponse(this, this.state);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        PingProbe.onResponse(this, this.state);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // A close after the probe is done does nothing, because finish checks done first.
        PingProbe.finish(this, this.state, false);
    }

    @Override
    public void onError(Exception ex) {
        synchronized (this.state.lock) {
            if (this.state.done) return;
            this.state.penalty += 800;
        }
        PingProbe.finish(this, this.state, false);
    }
}
