package pw.mirivia.net;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import com.badlogic.gdx.Gdx;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;

/**
 * The game socket. Every event is handed to the render thread: each binary frame goes to
 * PacketSender.handlePacket as a little-endian buffer over its own array; the open and a close
 * before it go to the connect attempt's listener; a close after it ends the game (Screens).
 * A stopped socket reports nothing more.
 */
public class GameSocket extends WebSocketClient {
    private SocketListener listener;
    private Runnable onOpen;
    private volatile boolean opened;
    private volatile boolean stopped;

    public GameSocket(URI uri) {
        super(uri);
        // The socket's threads do not keep the program running once its window is closed.
        setDaemon(true);
    }

    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    public void setOnOpen(Runnable onOpen) {
        this.onOpen = onOpen;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        MainThreadScheduler.post(() -> {
            if (stopped) return;
            opened = true;
            if (listener != null) listener.onOpen();
            if (onOpen != null) onOpen.run();
        });
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        final byte[] packet = new byte[bytes.remaining()];
        bytes.get(packet);
        MainThreadScheduler.post(() -> {
            if (stopped) return;
            PacketSender.handlePacket(ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN));
        });
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        MainThreadScheduler.post(() -> {
            if (stopped) return;
            if (!opened) {
                if (listener != null) listener.onFailure("closed (" + code + ") " + reason);
                return;
            }
            stopped = true;
            GameContext.screens().onSocketClosed(this);
        });
    }

    @Override
    public void onError(Exception ex) {
        Gdx.app.error("GameSocket", "socket error", ex);
    }
}
