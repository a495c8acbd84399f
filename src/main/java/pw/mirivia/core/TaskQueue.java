/*
 * Forwards to MainThreadScheduler: post and runLater both queue the task for the render thread's
 * next frame.
 */
package pw.mirivia.core;

/**
 * MainThreadScheduler under the name 002 uses.
 */
public final class TaskQueue {
    private TaskQueue() {
    }

    public static void post(Runnable task) {
        MainThreadScheduler.post(task);
    }

    public static void runLater(Runnable task) {
        MainThreadScheduler.post(task);
    }

    /**
     * The task runs after earlier background tasks, on the shared single thread.
     */
    public static void runInBackground(Runnable task) {
        MainThreadScheduler.runAsync(task);
    }
}
