package pw.mirivia.http;

/**
 * Reads the body of a 2xx answer; true means the body was taken. Callers name the method in four
 * ways: each name hands on to the next, so an implementor overrides any one of them.
 */
public interface ResponseListener {
    default boolean onResponse(String response) {
        return onSuccess(response);
    }

    default boolean onSuccess(String response) {
        return parseConfig(response);
    }

    default boolean parseConfig(String response) {
        return onResult(response);
    }

    default boolean onResult(String response) {
        return onResponse(response);
    }
}
