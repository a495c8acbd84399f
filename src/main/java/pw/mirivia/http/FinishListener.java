/*
 * Callback run after each request ends, whether it succeeded, failed or was cancelled.
 */
package pw.mirivia.http;

public interface FinishListener {
    void onFinished();
}
