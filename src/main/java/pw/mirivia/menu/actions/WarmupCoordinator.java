package pw.mirivia.menu.actions;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the warmup slots held: one per connect chain, and one per re-measure after a failure
 * streak.
 */
public final class WarmupCoordinator {
    private static final AtomicInteger HELD = new AtomicInteger();

    private WarmupCoordinator() {
    }

    public static void acquire() {
        HELD.incrementAndGet();
    }

    public static void release() {
        HELD.decrementAndGet();
    }
}
