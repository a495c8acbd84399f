package pw.mirivia.ping;

import java.util.List;

/**
 * The result of one probe: the round-trip times of one host (by entry name) to one backend.
 */
public final class PingSample {
    public final String url;
    public final String host;
    public final String backend;
    public final long firstRtt;
    public final List<Long> values;
    public final int penalty;

    public PingSample(String url, String host, String backend, long firstRtt, List<Long> values, int penalty) {
        this.url = url;
        this.host = host;
        this.backend = backend;
        this.firstRtt = firstRtt;
        this.values = values;
        this.penalty = penalty;
    }
}
