package pw.mirivia.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

/**
 * Hands work to the render thread, now or after a delay, or to one background thread.
 */
public final class MainThreadScheduler {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });

    private MainThreadScheduler() {
    }

    /**
     * Runs the task on the render thread at the start of the next frame.
     */
    public static void post(Runnable task) {
        Gdx.app.postRunnable(task);
    }

    public static void runOnMainThread(Runnable task) {
        post(task);
    }

    /**
     * Runs the task on the render thread once the delay, in milliseconds, has passed.
     */
    public static void postDelayed(long delayMillis, final Runnable task) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMillis / 1000f);
    }

    public static void schedule(long delayMillis, Runnable task) {
        postDelayed(delayMillis, task);
    }

    public static void runDelayed(long delayMillis, Runnable task) {
        postDelayed(delayMillis, task);
    }

    public static void scheduleDelayed(long delayMillis, Runnable task) {
        postDelayed(delayMillis, task);
    }

    /**
     * Runs the task on the background thread, after the tasks given to it before.
     */
    public static void runAsync(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void schedule(Runnable task) {
        runAsync(task);
    }
}
