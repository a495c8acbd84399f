package pw.mirivia.http;

/**
 * Called after the response listener has taken the body (returned true).
 */
public interface SuccessListener {
    void onSuccess();
}
