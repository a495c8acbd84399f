/*
 * Forwards each call to MainThreadScheduler: post runs the task on the render thread, and schedule
 * runs it there after a delay in milliseconds.
 */
package pw.mirivia.core;

/**
 * MainThreadScheduler under the name 001 uses.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void post(Runnable task) {
        MainThreadScheduler.post(task);
    }

    public static void schedule(long delayMillis, Runnable task) {
        MainThreadScheduler.postDelayed(delayMillis, task);
    }

    /**
     * Execute and submit share one background thread, so their tasks run in call order.
     */
    public static void execute(Runnable task) {
        MainThreadScheduler.runAsync(task);
    }

    public static void submit(Runnable task) {
        MainThreadScheduler.runAsync(task);
    }
}
