package pw.mirivia.core;

/**
 * MainThreadScheduler under the name 003 uses.
 */
public final class Tasks {
    private Tasks() {
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        MainThreadScheduler.postDelayed(delayMillis, task);
    }
}
