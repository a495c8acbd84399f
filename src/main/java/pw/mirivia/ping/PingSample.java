package pw.mirivia.ping;

import java.util.List;

/**
 * The result of one probe: the round-trip times of one host (by entry name) to one backend. The
 * probe's url, first round trip and penalty are not kept: nothing reads them.
 */
public final class PingSample {
    public final String host;
    public final String backend;
    public final List<Long> values;

    public PingSample(String url, String host, String backend, long firstRtt, List<Long> values, int penalty) {
        this.host = host;
        this.backend = backend;
        this.values = values;
    }
}
