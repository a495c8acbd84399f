// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;

/**
 * Stand-in PvP lobby in 005 LobbyClient's codes: the client sends "&lt;code&gt;&lt;args&gt;" text, the
 * lobby answers {"code":N,...} JSON. "21id:pass" logs in (3 when they are a player's of
 * stats/players.json, else 2; 1 without an id), 12/23/31/39 get the
 * player list (21), 22 the rankings (16), 32 looks for an opponent (the bot answers with 10 and the
 * arena port after 2 s; 29 cancels), 33id asks a player (the bot accepts: 11; a player gets the
 * invite 43), 35id declines (45), 41"text" is chat for everyone (42).
 */
final class Lobby {

    static final int ARENA_PORT = 1501;
    private static final String BOT = "{\"key\":999,\"uid\":999,\"donid\":999,\"name\":\"Bot\",\"server\":\"ffa1\",\"state\":1,"
        + "\"stake\":0,\"balance_pvp\":0,\"level\":5,\"rating\":\"1500\",\"mastername\":\"\",\"directrequest\":\"\"}";

    /** Per socket: donate id (key/uid/donid), name, state. */
    private final Map<WebSocket, String[]> users = new LinkedHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(StandInServer::daemon);
    private ScheduledFuture<?> search;

    synchronized void onMessage(WebSocket conn, String text) {
        StandInServer.log("lobby: " + text.replaceFirst("^21([^:]*):.*", "21$1:…"));
        String[] user = users.computeIfAbsent(conn, c -> new String[] {"", "Player", "0"});
        int code = text.matches("(?s)\\d\\d.*") ? Integer.parseInt(text.substring(0, 2)) : -1;
        String arg = text.substring(Math.min(2, text.length()));
        switch (code) {
            case 21:
                user[0] = arg.substring(0, Math.max(0, arg.indexOf(':'))).replaceAll("\\D", "");
                if (!user[0].isEmpty() && !StatsActions.isPlayer(user[0], arg.substring(arg.indexOf(':') + 1))) {
                    user[0] = "";
                    conn.send("{\"code\":2}");
                    break;
                }
                user[1] = "Player" + user[0];
                conn.send(user[0].isEmpty() ? "{\"code\":1}"
                    : "{\"code\":3,\"data\":\"1000\",\"balance\":\"0\",\"balance_pvp\":\"0\"}");
                break;
            case 23:
                user[2] = arg;
                playerList(conn);
                break;
            case 12:
            case 31:
            case 39:
                playerList(conn);
                break;
            case 22:
                conn.send("{\"code\":16,\"data\":[[1,1500,999,\"Bot\",999],[2,1000," + (user[0].isEmpty() ? "0" : user[0])
                    + "," + quote(user[1]) + ",\"\"]]}");
                break;
            case 32:
                search = timer.schedule(() -> conn.send("{\"code\":10,\"data\":\"" + ARENA_PORT + "\"}"), 2, TimeUnit.SECONDS);
                break;
            case 29:
                if (search != null) {
                    search.cancel(false);
                }
                break;
            case 33:
            case 35:
            case 37: {
                WebSocket other = find(arg);
                if ("999".equals(arg) && code != 35) {
                    timer.schedule(() -> conn.send("{\"code\":11,\"data\":\"" + ARENA_PORT + "\"}"), 1, TimeUnit.SECONDS);
                } else if (other != null) {
                    other.send("{\"code\":" + (code == 35 ? 45 : 43) + ",\"name\":" + quote(user[1]) + ",\"donid\":\""
                        + user[0] + "\",\"mastername\":\"\",\"stake\":0}");
                }
                break;
            }
            case 41: {
                String chat = arg.replaceAll("^\"|\"$", "");
                for (WebSocket to : users.keySet()) {
                    // the client cuts the last 4 characters of a chat line
                    to.send("{\"code\":42,\"data\":" + quote(chat + "    ") + ",\"name\":" + quote(user[1])
                        + ",\"donid\":\"" + user[0] + "\",\"mastername\":\"\"}");
                }
                break;
            }
            default:
                break;
        }
    }

    synchronized void onClose(WebSocket conn) {
        users.remove(conn);
    }

    void stop() {
        timer.shutdownNow();
    }

    private void playerList(WebSocket conn) {
        StringBuilder list = new StringBuilder(BOT);
        for (String[] u : users.values()) {
            if (!u[0].isEmpty()) {
                list.append(",{\"key\":").append(u[0]).append(",\"uid\":").append(u[0]).append(",\"donid\":").append(u[0])
                    .append(",\"name\":").append(quote(u[1])).append(",\"state\":").append(u[2].matches("\\d+") ? u[2] : "0")
                    .append(",\"rating\":\"1000\",\"mastername\":\"\"}");
            }
        }
        conn.send("{\"code\":21,\"data\":[" + list + "]}");
    }

    private WebSocket find(String donateId) {
        for (Map.Entry<WebSocket, String[]> e : users.entrySet()) {
            if (e.getValue()[0].equals(donateId)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
