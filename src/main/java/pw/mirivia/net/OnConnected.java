package pw.mirivia.net;

/**
 * Run once the game socket is open.
 */
public interface OnConnected extends Runnable {
}
