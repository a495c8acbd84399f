package pw.mirivia.ping;

/**
 * A ping matrix read back from the preferences, with the time it was saved (epoch ms).
 */
public final class CachedMatrix {
    public final PingMatrix matrix;
    public final long savedAt;

    public CachedMatrix(PingMatrix matrix, long savedAt) {
        this.matrix = matrix;
        this.savedAt = savedAt;
    }
}
