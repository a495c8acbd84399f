package pw.mirivia.ping;

/**
 * Host blocking under the name PickSelector uses.
 */
final class NamedValue {
    private NamedValue() {
    }

    static boolean isBlocked(String hostName) {
        return FailureTracker.isRecentlyFailed(hostName);
    }
}
