package pw.mirivia.ping;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the sample of one host in a wave and counts the wave's latch down, once.
 */
public final class PingListener {
    private final ConcurrentHashMap results;
    private final String hostName;
    private final CountDownLatch latch;
    private final AtomicBoolean reported = new AtomicBoolean(false);

    public PingListener(ConcurrentHashMap results, String hostName, CountDownLatch latch) {
        this.results = results;
        this.hostName = hostName;
        this.latch = latch;
    }

    public void onResult(PingSample sample) {
        if (!reported.compareAndSet(false, true)) return;
        results.put(hostName, sample);
        latch.countDown();
    }
}
