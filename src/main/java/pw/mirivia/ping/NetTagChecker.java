/*
 * Fetches a short network tag over HTTPS from relay hosts and reacts when it differs from the
 * stored one: it saves the new tag, resets ImageLoadTracker and queues a ping rerun. checkNetTag
 * gates on auto network mode, a 10-second period and the RUNNING flag, then shuffles the hosts and
 * starts fetchFromHosts at index 0. Each request's NetTagResponseListener either ends the run or
 * calls fetchFromHosts with the next index, so hosts are tried one at a time. RUNNING stays set
 * until a tag is accepted or the host list is used up.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pw.mirivia.core.AppConfig;
import pw.mirivia.net.ImageLoadTracker;

public final class NetTagChecker {

    private static final String TAG_PATH = "/ntm";

    private static final long PERIOD_MILLIS = 10L * 1000L;

    private static volatile long LAST_RUN_MILLIS = 0L;

    /**
     * Package-visible so NetTagResponseListener can clear it once a tag is accepted.
     */
    static final AtomicBoolean RUNNING = new AtomicBoolean(false);

    public static void checkNetTag() {
        if (!"auto".equals(AppConfig.current().getNetworkMode())) {
            return;
        }
        long now = System.currentTimeMillis();
        // With a last run at 1000 and now at 9000, the gap of 8000 is under 10000, so the call
        // returns; the timestamp is only updated after this caller wins the RUNNING flag.
        if (now - LAST_RUN_MILLIS < PERIOD_MILLIS) return;
        // compareAndSet lets a single caller through while a fetch chain is still in flight.
        if (!RUNNING.compareAndSet(false, true)) return;
        LAST_RUN_MILLIS = now;

        List<String> nodes = new ArrayList<String>();
        for (HostEntry e : HostTable.entries) {
            // Only entries whose name starts with "server" are queried.
            if (e.name.startsWith("server")) {
                nodes.add(e.host);
            }
        }
        if (nodes.isEmpty()) {
            Gdx.app.error("NetTagChecker", "no serverN hosts available, abort");
            // RUNNING must be cleared on this early exit, or no later check could ever start.
            RUNNING.set(false);
            return;
        }
        // Shuffling spreads the first request across hosts from one run to the next.
        Collections.shuffle(nodes);

        fetchFromHosts(nodes, 0);
    }

    static void fetchFromHosts(List<String> nodes, int idx) {
        // idx equals the number of hosts already tried, so at most nine hosts are asked per run
        // even when more are listed.
        if (idx >= nodes.size() || idx >= 9) {
            Gdx.app.log("NetTagChecker", "all " + idx + " attempt(s) failed, giving up");
            RUNNING.set(false);
            return;
        }
        String host = nodes.get(idx);
        String url = "https://" + host + TAG_PATH;

        com.badlogic.gdx.Net.HttpRequest request = new com.badlogic.gdx.net.HttpRequestBuilder()
                .newRequest()
                .method("GET")
                .url(url)
                .timeout(3000)
                .header("User-Agent", "MiriviaClient/v4.8.9 (libgdx)")
                .header("Accept", "text/plain, */*")
                .header("Accept-Language", "en-US,en;q=0.9")
                .build();

        try {
            Gdx.net.sendHttpRequest(request, new NetTagResponseListener(host, nodes, idx));
        } catch (Throwable t) {
            Gdx.app.error("NetTagChecker", "sendHttpRequest threw for " + host, t);
            // A synchronous throw moves on to the next host just like an asynchronous failure; the
            // nine-host cap bounds this recursion.
            fetchFromHosts(nodes, idx + 1);
        }
    }

    /**
     * Returns true when the candidate is accepted as new, unchanged or changed. Returns false when
     * it is null, blank after trimming or over 128 characters, which makes the caller try the next
     * host.
     */
    static boolean applyNetTag(String candidate, String host) {
        if (candidate == null) return false;
        candidate = candidate.trim();
        if (candidate.length() == 0) return false;
        if (candidate.length() > 128) {
            Gdx.app.error("NetTagChecker", "tag suspiciously long from " + host
                + " (" + candidate.length() + " chars)");
            return false;
        }

        String stored = PingCache.loadNetTag();
        // The first tag ever seen is only saved; no cache reset or rerun follows.
        if (stored == null) {
            Gdx.app.log("NetTagChecker", "no stored tag, saving " + candidate + " (from " + host + ")");
            PingCache.saveNetTag(candidate);
            return true;
        }
        if (stored.equals(candidate)) {
            Gdx.app.log("NetTagChecker", "netTag unchanged: " + candidate + " (from " + host + ")");
            return true;
        }

        Gdx.app.log("NetTagChecker", "netTag changed: " + stored + " -> "
            + candidate + " (from " + host + "), kicking matrix rewarmup + ProxyManager reset");
        PingCache.saveNetTag(candidate);

        ImageLoadTracker.reset();

        // The rerun is queued with null, the same call PingTickScheduler makes for a stale cache,
        // and only when no run is active.
        if (!PingTester.isRunning()) {
            PingTester.enqueue(null);
        }
        return true;
    }
}
