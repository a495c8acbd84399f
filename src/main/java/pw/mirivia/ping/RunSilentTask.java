package pw.mirivia.ping;

/**
 * One measuring pass on the background thread: measures, keeps and saves the matrix, then tells
 * the waiting callbacks.
 */
final class RunSilentTask implements Runnable {

    @Override
    public void run() {
        PingMatrix result = PingTester.measureMatrix();
        PingTester.matrix = result;
        PingCache.saveMatrix(result);
        PingTester.running.set(false);
        PingTester.notifyPending(result);
    }
}
