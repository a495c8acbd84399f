package pw.mirivia.core;

/**
 * A result that arrives later: a fetch sets it once, and whoever waits on it gets its callback run
 * on the render thread when it is set. A fetch that fails sets it to null.
 */
public class ResultFuture {
    private Object result;
    private boolean done;
    private Runnable callback;

    public void set(Object result) {
        Runnable run;
        synchronized (this) {
            this.result = result;
            done = true;
            run = callback;
        }
        if (run != null) {
            MainThreadScheduler.post(run);
        }
    }

    /**
     * Runs the callback on the render thread once the result is set, at once if it is set already.
     */
    public void setCallback(Runnable callback) {
        boolean run;
        synchronized (this) {
            this.callback = callback;
            run = done;
        }
        if (run) {
            MainThreadScheduler.post(callback);
        }
    }

    public synchronized Object getResult() {
        return result;
    }
}
