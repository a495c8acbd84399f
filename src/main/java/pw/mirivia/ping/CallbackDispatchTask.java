package pw.mirivia.ping;

import java.util.List;

/**
 * Hands a finished pass's matrix to the callbacks that waited for it.
 */
final class CallbackDispatchTask implements Runnable {
    private final List callbacks;
    private final PingMatrix matrix;

    CallbackDispatchTask(List callbacks, PingMatrix matrix) {
        this.callbacks = callbacks;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        for (Object callback : callbacks) {
            ((PingCallback) callback).onMatrix(matrix);
        }
    }
}
