package pw.mirivia.net;

/**
 * Hears how a game socket's connect attempt ends: it opens, or it fails with a message.
 */
public interface SocketListener {
    void onOpen();

    void onFailure(String message);
}
