/*
 * Mutable state of one ping probe, shared by PingProbe, ProbeSocket and ProbeWatchdog. Values
 * changed by socket callbacks are read and written under lock, and done marks that the sample has
 * already been delivered.
 */
package pw.mirivia.ping;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class ProbeState {
    final Object lock = new Object();
    final String host;
    final String tag;
    final String path;
    final PingListener callback;
    final Random random = new Random();
    final List<Long> rtts = new ArrayList<Long>(3);
    ProbeSocket socket;
    long startedAt;
    long sentAt;
    long rtt = -1L;
    int penalty = 0;
    boolean opened = false;
    boolean done = false;

    ProbeState(String host, String tag, String path, PingListener callback) {
        this.host = host;
        this.tag = tag;
        this.path = path;
        this.callback = callback;
    }
}
