/*
 * Records when each relay host last failed and counts failures in a row across all hosts.
 * markFailed stamps the host with the current time and raises the counter, and recordSuccess
 * clears both. isRecentlyFailed treats a stamp as live for five minutes and drops it once it is
 * older.
 */
package pw.mirivia.ping;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pw.mirivia.menu.actions.WarmupCoordinator;

public final class FailureTracker {

    private static final ConcurrentHashMap<String, Long> FAILED_AT = new ConcurrentHashMap<String, Long>();

    private static final AtomicInteger CONSECUTIVE_FAILURES = new AtomicInteger(0);

    public static void markFailed(String hostName) {
        if (hostName == null) return;
        FAILED_AT.put(hostName, System.currentTimeMillis());
        int count = CONSECUTIVE_FAILURES.incrementAndGet();
        Gdx.app.log("FailureTracker",
                "markFailed: " + hostName + " (consecutive=" + count + ")");

        // From the third failure in a row onward, each call takes a warmup slot and queues a
        // RewarmupTask unless PingTester is already running; the counter is not reset here, only
        // by recordSuccess.
        if (count >= 3 && !PingTester.isRunning()) {
            Gdx.app.log("FailureTracker", "threshold reached, triggering rewarmup");
            WarmupCoordinator.acquire();
            PingTester.enqueue(new RewarmupTask());
        }
    }

    public static void recordSuccess(String hostName) {
        if (hostName != null) {
            FAILED_AT.remove(hostName);
        }
        int prev = CONSECUTIVE_FAILURES.getAndSet(0);
        if (prev > 0) {
            Gdx.app.log("FailureTracker",
                    "recordSuccess: " + hostName + " (cleared " + prev + " consecutive failures)");
        }
    }

    public static boolean isRecentlyFailed(String hostName) {
        // hostName must not be null here, because ConcurrentHashMap rejects null keys on lookup.
        Long failedAt = FAILED_AT.get(hostName);
        if (failedAt == null) return false;
        // A host failed at time t and checked at t + 300001 ms is removed and reported false; at
        // exactly t + 300000 it still counts as failed.
        if (System.currentTimeMillis() - failedAt > 5L * 60L * 1000L) {
            FAILED_AT.remove(hostName);
            return false;
        }
        return true;
    }
}
