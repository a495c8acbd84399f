// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;

/**
 * Stand-in PvP lobby in 005 LobbyClient's codes: the client sends "&lt;code&gt;&lt;args&gt;" text, the
 * lobby answers {"code":N,...} JSON. "21id:pass" logs in (3 with the points, the coins and PvP
 * balance when they are a player's of stats/players.json, else 2; 1 without an id; a player's points
 * and rating are its rating there, the Bot's 1500 and Rival's 1400), then and on 12/23/31/39 it
 * sends the players (21: the Bot, Rival in clan house 12, the players logged in), the challengers
 * (22: the Bot's stake of 5, Rival while it invites, the players looking or challenging) and the
 * rankings (16; also for 22). 32 looks for a free match (the Bot: 10 and the arena port after 3 s),
 * 36stake makes a public stake (Rival takes stakes up to 20: 10 after 4 s), 29 stops looking.
 * 33id asks a player or accepts its invite, 37id accepts a stake invite, 38id,stake offers a stake
 * (the Bot and Rival accept: 11 and the arena port, Rival after 20 s for a free match and not above
 * 20; a player gets the invite 43), 330 cancels the request (the player gets 44), 35id declines
 * (45). Rival invites every player 5 s after the login and 60 s after each answer, for free and for
 * 5 in turn, and cancels (44) after 20 s. 34n converts n coins, the account's balance (Accounts),
 * into PvP points (62, or 61 beyond the coins); 40n sells n PvP points for as many coins (67; 66
 * under 150 donated, 65 beyond the PvP balance); 41"text" is chat for everyone (42, with no master
 * name: no player here has one). A socket that is not logged in asking for a match gets 1.
 */
final class Lobby {

    static final int ARENA_PORT = 1501;
    private static final String BOT = "999";
    private static final String RIVAL = "998";
    private static final int RIVAL_BALANCE = 20;
    private static final int BOT_RATING = 1500;
    private static final int RIVAL_RATING = 1400;

    /** A client of the lobby: its account id (empty until it logs in), name, state and balances. */
    private static final class User {
        String id = "";
        String name = "Player";
        int state = 1;
        int stake;
        String target = "";
        int pvp = 50;
        int rating;
        int invites;
        boolean invited;
        ScheduledFuture<?> answer;
        ScheduledFuture<?> rival;
    }

    private final Map<WebSocket, User> users = new LinkedHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(StandInServer::daemon);

    synchronized void onMessage(WebSocket conn, String text) {
        StandInServer.log("lobby: " + text.replaceFirst("^21([^:]*):.*", "21$1:…"));
        User user = users.computeIfAbsent(conn, c -> new User());
        int code = text.matches("(?s)\\d\\d.*") ? Integer.parseInt(text.substring(0, 2)) : -1;
        String arg = text.substring(Math.min(2, text.length()));
        if (user.id.isEmpty() && Set.of(32, 33, 36, 37, 38).contains(code)) {
            conn.send("{\"code\":1}");
            return;
        }
        switch (code) {
            case 21:
                user.id = arg.substring(0, Math.max(0, arg.indexOf(':'))).replaceAll("\\D", "");
                if (!user.id.isEmpty() && !StatsActions.isPlayer(user.id, arg.substring(arg.indexOf(':') + 1))) {
                    user.id = "";
                    conn.send("{\"code\":2}");
                    break;
                }
                user.name = "Player" + user.id;
                if (user.id.isEmpty()) {
                    conn.send("{\"code\":1}");
                    break;
                }
                user.rating = Accounts.ALL.value(user.id, "rating");
                conn.send("{\"code\":3,\"data\":\"" + user.rating + "\",\"balance\":\"" + Accounts.ALL.addCoins(user.id, 0) + "\",\"balance_pvp\":\"" + user.pvp + "\"}");
                lists(conn);
                rankings(conn);
                rivalInvites(conn, user, 5);
                break;
            case 23:
                user.state = arg.matches("\\d+") ? Integer.parseInt(arg) : 0;
                broadcast();
                break;
            case 12:
            case 31:
            case 39:
                lists(conn);
                break;
            case 22:
                rankings(conn);
                break;
            case 32:
                look(conn, user, 2, 0, 3);
                break;
            case 36: {
                int stake = arg.matches("\\d+") ? Integer.parseInt(arg) : 0;
                look(conn, user, 5, stake, stake <= RIVAL_BALANCE ? 4 : -1);
                break;
            }
            case 29:
                stop(user);
                broadcast();
                break;
            case 33:
            case 37:
            case 38:
                request(conn, user, code, arg.replaceFirst(",.*", ""), arg.contains(",") ? arg.replaceFirst(".*,", "") : "0");
                break;
            case 35: {
                WebSocket other = find(arg);
                if (RIVAL.equals(arg) && user.invited) {
                    user.invited = false;
                    rivalInvites(conn, user, 60);
                } else if (other != null) {
                    other.send(invite(45, user, 0));
                }
                broadcast();
                break;
            }
            case 34: {
                int points = arg.matches("\\d{1,9}") ? Integer.parseInt(arg) : 0;
                int coins = points > 0 ? Accounts.ALL.addCoins(user.id, -points) : -1;
                if (coins < 0) {
                    conn.send("{\"code\":61}");
                    break;
                }
                user.pvp += points;
                conn.send("{\"code\":62,\"balance\":\"" + coins + "\",\"balance_pvp\":\"" + user.pvp + "\"}");
                break;
            }
            case 40: {
                int points = arg.matches("\\d{1,9}") ? Integer.parseInt(arg) : 0;
                if (Accounts.ALL.value(user.id, "donated") < 150) {
                    conn.send("{\"code\":66}");
                } else if (points <= 0 || points > user.pvp) {
                    conn.send("{\"code\":65}");
                } else {
                    user.pvp -= points;
                    conn.send("{\"code\":67,\"balance\":\"" + Accounts.ALL.addCoins(user.id, points) + "\",\"balance_pvp\":\"" + user.pvp + "\"}");
                }
                break;
            }
            case 41: {
                String chat = arg.replaceAll("^\"|\"$", "");
                for (WebSocket to : users.keySet()) {
                    // the client cuts the last 4 characters of a chat line
                    to.send("{\"code\":42,\"data\":" + quote(chat + "    ") + ",\"name\":" + quote(user.name)
                        + ",\"donid\":\"" + user.id + "\"}");
                }
                break;
            }
            default:
                break;
        }
    }

    synchronized void onClose(WebSocket conn) {
        User user = users.remove(conn);
        if (user != null) {
            stop(user);
            cancel(user.rival);
        }
        broadcast();
    }

    void stop() {
        timer.shutdownNow();
    }

    /** Looking for a match, free (state 2) or for a stake (5); an opponent is found after the seconds, or never (-1). */
    private void look(WebSocket conn, User user, int state, int stake, int seconds) {
        stop(user);
        user.state = state;
        user.stake = stake;
        if (seconds >= 0) {
            user.answer = later(seconds, () -> start(conn, user, 10));
        }
        broadcast();
    }

    /** 33/37/38: asks the player (or accepts its invite), for a stake with 38; 330 cancels the request. */
    private void request(WebSocket conn, User user, int code, String id, String stake) {
        WebSocket other = find(id);
        int points = stake.matches("\\d+") ? Integer.parseInt(stake) : 0;
        if ("0".equals(id)) {
            WebSocket asked = find(user.target);
            if (asked != null) {
                asked.send(invite(44, user, 0));
            }
            stop(user);
        } else if (BOT.equals(id) || RIVAL.equals(id) && (user.invited || code == 38)) {
            if (points > RIVAL_BALANCE) {
                conn.send("{\"code\":45,\"name\":\"" + (BOT.equals(id) ? "Bot" : "Rival") + "\",\"donid\":\"" + id
                    + "\",\"mastername\":\"\"}");
            } else {
                user.invited = false;
                cancel(user.rival);
                user.answer = later(1, () -> start(conn, user, 11));
            }
        } else if (RIVAL.equals(id)) {
            stop(user);
            user.state = 3;
            user.target = id;
            user.answer = later(20, () -> start(conn, user, 11));
        } else if (other != null) {
            User asked = users.get(other);
            if (user.id.equals(asked.target)) {
                start(other, asked, 11);
                start(conn, user, 11);
            } else {
                user.state = 3;
                user.target = id;
                other.send(invite(43, user, code == 38 ? points : 0));
            }
        }
        broadcast();
    }

    /** The match starts: the client is sent the code (10 found, 11 accepted) and the arena's port. */
    private synchronized void start(WebSocket conn, User user, int code) {
        stop(user);
        conn.send("{\"code\":" + code + ",\"data\":\"" + ARENA_PORT + "\"}");
        broadcast();
    }

    /** Rival invites the player after the seconds, and cancels the invite 20 s later. */
    private void rivalInvites(WebSocket conn, User user, int seconds) {
        cancel(user.rival);
        user.rival = later(seconds, () -> {
            synchronized (this) {
                user.invited = true;
                int stake = user.invites++ % 2 == 0 ? 0 : 5;
                conn.send("{\"code\":43,\"name\":\"Rival\",\"donid\":\"" + RIVAL + "\",\"mastername\":\"\",\"stake\":" + stake + "}");
                broadcast();
                user.rival = later(20, () -> {
                    synchronized (this) {
                        user.invited = false;
                        conn.send("{\"code\":44,\"name\":\"Rival\",\"donid\":\"" + RIVAL + "\",\"mastername\":\"\"}");
                        rivalInvites(conn, user, 60);
                        broadcast();
                    }
                });
            }
        });
    }

    private void stop(User user) {
        cancel(user.answer);
        user.state = 1;
        user.stake = 0;
        user.target = "";
    }

    private ScheduledFuture<?> later(int seconds, Runnable task) {
        return timer.schedule(task, seconds, TimeUnit.SECONDS);
    }

    private static void cancel(ScheduledFuture<?> task) {
        if (task != null) {
            task.cancel(false);
        }
    }

    private void broadcast() {
        for (Map.Entry<WebSocket, User> e : users.entrySet()) {
            if (!e.getValue().id.isEmpty() && e.getKey().isOpen()) {
                lists(e.getKey());
            }
        }
    }

    /** The players (21) and the client's challengers (22). */
    private void lists(WebSocket conn) {
        User me = users.get(conn);
        StringBuilder players = new StringBuilder(player(BOT, "Bot", 1, 0, "", "ffa1", 5, BOT_RATING))
            .append(',').append(player(RIVAL, "Rival", 8, 0, "", "clanhouse12", 12, RIVAL_RATING));
        StringBuilder challengers = new StringBuilder(player(BOT, "Bot", 5, 5, "", "ffa1", 5, BOT_RATING));
        if (me.invited) {
            challengers.append(',').append(player(RIVAL, "Rival", 3, 0, me.id, "clanhouse12", 12, RIVAL_RATING));
        }
        for (User u : users.values()) {
            if (u.id.isEmpty()) {
                continue;
            }
            String row = player(u.id, u.name, u.state, u.stake, u.target, "lobby", 1, u.rating);
            players.append(',').append(row);
            if (u.state == 2 || u.state == 5 || me.id.equals(u.target)) {
                challengers.append(',').append(row);
            }
        }
        conn.send("{\"code\":21,\"data\":[" + players + "]}");
        conn.send("{\"code\":22,\"data\":[" + challengers + "]}");
    }

    /** The rankings (16): the Bot, Rival and the players logged in, by rating. */
    private void rankings(WebSocket conn) {
        List<Map.Entry<Integer, String>> ranked = new ArrayList<>(List.of(Map.entry(BOT_RATING, BOT + ",\"Bot\"," + BOT),
            Map.entry(RIVAL_RATING, RIVAL + ",\"Rival\"," + RIVAL)));
        for (User u : users.values()) {
            if (!u.id.isEmpty()) {
                ranked.add(Map.entry(u.rating, u.id + "," + quote(u.name) + ",\"\""));
            }
        }
        ranked.sort(Map.Entry.<Integer, String>comparingByKey().reversed());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ranked.size(); i++) {
            rows.append(i > 0 ? "," : "").append('[').append(i + 1).append(',').append(ranked.get(i).getKey()).append(',')
                .append(ranked.get(i).getValue()).append(']');
        }
        // the client cuts the list out of the text: data last, ending in "]]}"
        conn.send("{\"code\":16,\"data\":[" + rows + "]}");
    }

    private static String player(String id, String name, int state, int stake, String target, String server, int level, int rating) {
        return "{\"key\":" + id + ",\"uid\":" + id + ",\"donid\":" + id + ",\"name\":" + quote(name) + ",\"state\":" + state
            + ",\"stake\":" + stake + ",\"balance_pvp\":0,\"level\":" + level + ",\"rating\":\"" + rating + "\",\"mastername\":\"\""
            + ",\"directrequest\":" + quote(target) + ",\"server\":" + quote(server) + "}";
    }

    private static String invite(int code, User from, int stake) {
        return "{\"code\":" + code + ",\"name\":" + quote(from.name) + ",\"donid\":\"" + from.id + "\",\"mastername\":\"\",\"stake\":" + stake + "}";
    }

    private WebSocket find(String donateId) {
        for (Map.Entry<WebSocket, User> e : users.entrySet()) {
            if (e.getValue().id.equals(donateId)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
