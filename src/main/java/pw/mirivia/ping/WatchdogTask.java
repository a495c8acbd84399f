/*
 * Fails a connection attempt that nothing has settled ten seconds after the watchdog starts. If
 * neither ConnectListener callback has set the shared ConnectState finished, it sets it, marks the
 * picked host failed and hands the chain to AutoConnector.onAttemptFailed on this watchdog thread.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import pw.mirivia.net.GameSocket;

final class WatchdogTask implements Runnable {
    private ConnectState state;
    private PickedHost pick;
    private ConnectAttempt attempt;
    private GameSocket socket;

    WatchdogTask(ConnectState state, PickedHost pick,
            ConnectAttempt attempt, GameSocket socket) {
        this.state = state;
        this.pick = pick;
        this.attempt = attempt;
        this.socket = socket;
    }

    @Override
    public void run() {
        // An interrupt ends the sleep early, and the attempt is judged at once.
        try { Thread.sleep(10000L); } catch (InterruptedException ignored) {}
        synchronized (this.state) {
            if (this.state.finished) return;
            this.state.finished = true;
        }
        Gdx.app.log("AutoConnector", "watchdog: no onOpen via " + this.pick.entry.name
            + " in 10000" + "ms");
        FailureTracker.markFailed(this.pick.entry.name);
        AutoConnector.onAttemptFailed(this.attempt, this.socket);
    }
}
