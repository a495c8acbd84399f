// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the game's servers. Every port it opens takes TLS (the self-signed certificate in
 * stubs/standin.p12) or plain connections, and HTTP requests or WebSocket upgrades: it reads the
 * request head and hands the connection on to the HTTP server (files of stubs/data, stats) or to
 * the WebSocket server (game, lobby, ping echo), both listening on loopback ports of their own.
 * So one `server=localhost:8443` setting reaches everything. Start: {@link #main} or
 * {@link #start(int...)} (0 = a free port).
 */
public final class StandInServer {

    static final File DATA = new File("stubs/data");
    private static final File KEYSTORE = new File("stubs/standin.p12");
    private static final File TRUSTSTORE = new File("stubs/standin-trust.p12");
    private static final Pattern UPGRADE = Pattern.compile("(?im)^upgrade:\\s*websocket");

    private final SSLContext tls;
    private final HttpServer http;
    private final SocketService sockets;
    private final List<ServerSocket> listeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int[] ports = args.length == 0 ? new int[] {8443, 8080, 9083}
            : Arrays.stream(args).mapToInt(Integer::parseInt).toArray();
        StandInServer server = start(ports);
        log("listening on " + server.listeners.stream().map(s -> String.valueOf(s.getLocalPort())).toList()
            + " (https/http/wss/ws on each), data " + DATA.getAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Opens the ports (0 = a free one) and makes this JVM's default TLS (HttpsURLConnection, the
     * WebSocket clients) trust the stand-in's certificate, so in-process tests reach it over https.
     */
    public static StandInServer start(int... ports) throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(TRUSTSTORE)) {
            trusted.load(in, null);
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return new StandInServer(ports);
    }

    private StandInServer(int[] ports) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FileService files = new FileService();
        http.createContext("/", files);
        http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
        http.start();
        sockets = new SocketService();
        sockets.startAndWait();

        for (int port : ports) {
            ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            listeners.add(listener);
            daemon(() -> {
                while (!listener.isClosed()) {
                    try {
                        Socket client = listener.accept();
                        daemon(() -> route(client)).start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }).start();
        }
        files.mirrorPort = listeners.get(listeners.size() - 1).getLocalPort();
    }

    /** The first port opened (https, http, wss and ws all answer on it). */
    public int getPort() {
        return listeners.get(0).getLocalPort();
    }

    public void stop() throws Exception {
        for (ServerSocket listener : listeners) {
            listener.close();
        }
        sockets.stopAll();
        http.stop(0);
    }

    /** TLS or plain, HTTP or WebSocket: the request head decides, then bytes are copied both ways. */
    private void route(Socket client) {
        try (Socket plain = client) {
            int first = plain.getInputStream().read();
            if (first < 0) {
                return;
            }
            Socket socket = plain;
            InputStream in = new SequenceInputStream(new ByteArrayInputStream(new byte[] {(byte)first}), plain.getInputStream());
            if (first == 0x16) {
                socket = tls.getSocketFactory().createSocket(plain, new ByteArrayInputStream(new byte[] {(byte)first}), true);
                in = socket.getInputStream();
            }
            byte[] head = readHead(in);
            boolean upgrade = UPGRADE.matcher(new String(head, StandardCharsets.ISO_8859_1)).find();
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(),
                    upgrade ? sockets.getPort() : http.getAddress().getPort());
                 Socket front = socket) {
                back.getOutputStream().write(head);
                InputStream clientIn = in;
                daemon(() -> {
                    copy(clientIn, back);
                    try {
                        back.shutdownOutput();
                    } catch (IOException e) {
                        // already closed
                    }
                }).start();
                copy(back.getInputStream(), front);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        int match = 0;
        while (match < 4 && head.size() < 65536 && (b = in.read()) >= 0) {
            head.write(b);
            match = b == "\r\n\r\n".charAt(match) ? match + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    private static void copy(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    static Thread daemon(Runnable task) {
        Thread thread = new Thread(task, "stand-in");
        thread.setDaemon(true);
        return thread;
    }

    static void log(String line) {
        System.out.println("stand-in: " + line);
    }
}
