// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in WebSocket side. Path "/" is the PvP lobby (text frames). On any other path the first
 * binary frame decides: a login packet joins the game room, anything else makes the connection an
 * echo (the client's ping probes send random bytes and wait for any reply).
 */
final class SocketService extends WebSocketServer {

    private static final Object ECHO = new Object();

    private final CountDownLatch started = new CountDownLatch(1);
    private final Lobby lobby = new Lobby();
    private final GameRoom room = new GameRoom();

    SocketService() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    void stopAll() throws InterruptedException {
        room.stop();
        lobby.stop();
        stop(1000);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if ("/".equals(handshake.getResourceDescriptor())) {
            conn.setAttachment(lobby);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getAttachment() == lobby) {
            lobby.onMessage(conn, message);
        } else {
            conn.send(message);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Object session = conn.getAttachment();
        if (session == null) {
            session = GameRoom.isLogin(message) ? room.join(conn) : ECHO;
            conn.setAttachment(session);
        }
        if (session instanceof GameRoom.Player) {
            room.onPacket((GameRoom.Player)session, message);
        } else if (session == ECHO) {
            conn.send(message);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Object session = conn.getAttachment();
        if (session == lobby) {
            lobby.onClose(conn);
        } else if (session instanceof GameRoom.Player) {
            room.leave((GameRoom.Player)session);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        StandInServer.log("ws error " + ex);
    }
}
