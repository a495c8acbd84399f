package pw.mirivia.http;

/**
 * Told when a request fails or its answer is not 2xx. Callers name the method onError or
 * onFailure: each hands on to the other, so an implementor overrides one of them.
 */
public interface ErrorListener {
    default void onError(Throwable error) {
        onFailure(error);
    }

    default void onFailure(Throwable error) {
        onError(error);
    }
}
