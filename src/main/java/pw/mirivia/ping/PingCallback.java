package pw.mirivia.ping;

/**
 * Told the new matrix when a measuring pass ends (on the render thread).
 */
public interface PingCallback {
    void onMatrix(PingMatrix matrix);
}
