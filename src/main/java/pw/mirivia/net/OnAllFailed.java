package pw.mirivia.net;

/**
 * Told when every attempt to open the game socket has failed.
 */
public interface OnAllFailed {
    void onAllFailed();
}
