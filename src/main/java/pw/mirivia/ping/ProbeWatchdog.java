/*
 * Ends a probe still running after three seconds, adding 500 to its penalty if the socket opened
 * and 1000 if it never did, then closing it through PingProbe.finish.
 */
package pw.mirivia.ping;

final class ProbeWatchdog implements Runnable {
    private ProbeState state;

    ProbeWatchdog(ProbeState state) {
        this.state = state;
    }

    @Override
    public void run() {
        try { Thread.sleep(3000L); } catch (InterruptedException ignored) {}
        synchronized (this.state.lock) {
            if (this.state.done) return;
            this.state.penalty += this.state.opened ? 500 : 1000;
        }
        PingProbe.finish(this.state.socket, this.state, true);
    }
}
