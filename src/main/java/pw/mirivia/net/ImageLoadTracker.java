package pw.mirivia.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Counts how the mirrors and image hosts answer: failed base URLs and image keys, and the
 * successes since the last failure. A changed net tag resets it.
 */
public final class ImageLoadTracker {
    private static final ObjectSet<String> failedKeys = new ObjectSet<String>();
    private static final ObjectSet<String> failedBaseUrls = new ObjectSet<String>();
    private static int finished;
    private static int successes;

    private ImageLoadTracker() {
    }

    public static synchronized void markFinished() {
        finished++;
    }

    public static synchronized void markFailed(String key) {
        failedKeys.add(key);
    }

    public static synchronized void reportFailure(String baseUrl) {
        failedBaseUrls.add(baseUrl);
        successes = 0;
        Gdx.app.error("ImageLoadTracker", "failure on " + baseUrl);
    }

    /**
     * Whether a request through the base URL failed since the last reset.
     */
    public static synchronized boolean hasFailed(String baseUrl) {
        return failedBaseUrls.contains(baseUrl);
    }

    public static synchronized void reportSuccess() {
        successes++;
    }

    public static synchronized void reset() {
        failedKeys.clear();
        failedBaseUrls.clear();
        finished = 0;
        successes = 0;
    }
}
