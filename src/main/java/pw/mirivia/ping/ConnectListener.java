/*
 * Settles one connection attempt from socket events. Whichever of onOpen, onFailure or
 * WatchdogTask first sets the shared ConnectState finished wins, and later calls return without
 * effect. Success clears the host's failure record and frees the warmup slot. Failure marks the
 * host failed and hands the chain back to AutoConnector.onAttemptFailed.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import pw.mirivia.net.GameSocket;
import pw.mirivia.net.SocketListener;

public final class ConnectListener implements SocketListener {
    private ConnectState state;
    private PickedHost pick;
    private ConnectAttempt attempt;
    private GameSocket socket;

    ConnectListener(ConnectState state, PickedHost pick,
            ConnectAttempt attempt, GameSocket socket) {
        this.state = state;
        this.pick = pick;
        this.attempt = attempt;
        this.socket = socket;
    }

    @Override
    public void onOpen() {
        // Only the check-and-set of the flag is under the lock, so the tracker and AutoConnector
        // calls run outside it.
        synchronized (this.state) {
            if (this.state.finished) return;
            this.state.finished = true;
        }
        FailureTracker.recordSuccess(this.pick.entry.name);
        AutoConnector.releaseWarmup(this.attempt);
        Gdx.app.log("AutoConnector", "connected via " + this.pick.entry.name);
    }

    @Override
    public void onFailure(String message) {
        synchronized (this.state) {
            if (this.state.finished) return;
            this.state.finished = true;
        }
        Gdx.app.log("AutoConnector", "failure via " + this.pick.entry.name + ": " + message);
        FailureTracker.markFailed(this.pick.entry.name);
        AutoConnector.onAttemptFailed(this.attempt, this.socket);
    }
}
