// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;

/**
 * Stand-in game server: one shared world (4000 x 4000) in the layout of 001 PacketSender
 * (little-endian, UTF-16LE strings). After a login it sends the protocol version (98) and the
 * border (64); every 40 ms a world update (8) with the food, two viruses and the players (the own
 * cell flagged, a bot roaming or hunting), each cell moving toward its target (op 16) and eating the
 * food it covers, the bot eating a smaller player (who plays again with a new login); every second
 * the leaderboard (49), the score (0x82) and a ping request (102). Pings (115) are echoed, chat
 * (99) is relayed to everyone but for the stand-in's own commands (kick, ban, whisper), the zoom
 * (14) and other commands are logged.
 */
final class GameRoom {

    static final int VERSION = 19;
    static final int SIZE = 4000;
    private static final int FOOD = 300;
    private static final int[][] RGB = {{255, 255, 255}, {230, 60, 60}, {60, 200, 60}, {60, 110, 240},
        {240, 200, 40}, {200, 60, 220}, {40, 210, 210}, {250, 140, 30}, {150, 150, 150}};

    /** One player: its socket (null for the bot), its cell and its player-table index. */
    static final class Player {
        final WebSocket conn;
        int id;
        final int index;
        /** Eaten: out of the world until its next login, but still watching it. */
        boolean dead;
        String name;
        float x = SIZE / 2f;
        float y = SIZE / 2f;
        float radius = 40;
        float targetX = x;
        float targetY = y;

        Player(WebSocket conn, int id, int index, String name) {
            this.conn = conn;
            this.id = id;
            this.index = index;
            this.name = name;
        }
    }

    private final Random random = new Random();
    private final List<Player> players = new ArrayList<>();
    private final Map<Integer, float[]> food = new LinkedHashMap<>();
    private final List<Integer> merges = new ArrayList<>();
    private final List<Integer> removed = new ArrayList<>();
    private final Player bot;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(StandInServer::daemon);
    private int nextId = 1000;
    private int nextIndex = 1;
    private int ticks;

    GameRoom() {
        bot = new Player(null, 999, 100, "Bot");
        players.add(bot);
        for (int i = 0; i < FOOD; i++) {
            addFood();
        }
        ticker.scheduleAtFixedRate(this::tick, 40, 40, TimeUnit.MILLISECONDS);
    }

    /** A login is op 0 followed by "name:::::token:::::data" in UTF-16LE. */
    static boolean isLogin(ByteBuffer packet) {
        return packet.remaining() % 2 == 1 && packet.get(packet.position()) == 0
            && readRest(packet.duplicate().position(packet.position() + 1)).split(":::::", -1).length == 3;
    }

    synchronized Player join(WebSocket conn) {
        return new Player(conn, nextId++, nextIndex++, "Player");
    }

    synchronized void leave(Player player) {
        players.remove(player);
        removed.add(player.id);
        StandInServer.log("game " + player.name + ": left");
    }

    void stop() {
        ticker.shutdownNow();
    }

    synchronized void onPacket(Player player, ByteBuffer packet) {
        ByteBuffer in = packet.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int op = in.get() & 0xff;
        switch (op) {
            case 0:
                player.name = readRest(in).split(":::::", -1)[0];
                if (!players.contains(player)) {
                    players.add(player);
                }
                respawn(player);
                StandInServer.log("game " + player.name + ": login, cell " + player.id + ", index " + player.index);
                send(player, packet(98).put((byte)VERSION));
                send(player, packet(64).putDouble(0).putDouble(0).putDouble(SIZE).putDouble(SIZE));
                break;
            case 16:
                player.targetX = (float)in.getDouble();
                player.targetY = (float)in.getDouble();
                break;
            case 115:
                send(player, packet(115).putInt(in.getInt()));
                break;
            case 99: {
                in.get();
                String text = readRest(in);
                StandInServer.log("game " + player.name + ": chat " + text);
                // The language tag the client ends a line with (" :en") is the server's, not the chat's.
                text = text.replaceFirst(" :[a-z]{2}$", "");
                if (command(player, text)) {
                    break;
                }
                int[] rgb = RGB[palette(player)];
                for (Player to : players) {
                    ByteBuffer out = packet(99).put((byte)0).put((byte)rgb[0]).put((byte)rgb[1]).put((byte)rgb[2]);
                    send(to, putString(putString(out, "(" + player.index + ")" + player.name), text));
                }
                break;
            }
            case 77:
                player.name = readRest(in);
                StandInServer.log("game " + player.name + ": name change");
                break;
            case 0x92:
                send(player, packet(0x92).putInt(in.getInt()));
                break;
            case 14:
                StandInServer.log("game " + player.name + ": zoom " + in.getDouble());
                break;
            default:
                StandInServer.log("game " + player.name + ": opcode " + op + (in.remaining() == 1 ? " " + (in.get() & 0xff) : ""));
        }
    }

    private synchronized void tick() {
        try {
            ticks++;
            if (ticks % 100 == 0 || Math.hypot(bot.targetX - bot.x, bot.targetY - bot.y) < 10) {
                bot.targetX = random.nextInt(SIZE);
                bot.targetY = random.nextInt(SIZE);
            }
            hunt();
            for (Player p : players) {
                if (p.dead) {
                    continue;
                }
                move(p);
                Iterator<Map.Entry<Integer, float[]>> it = food.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, float[]> f = it.next();
                    if (Math.hypot(f.getValue()[0] - p.x, f.getValue()[1] - p.y) < p.radius) {
                        p.radius = Math.min(1000, (float)Math.hypot(p.radius, f.getValue()[2]));
                        merges.add(p.id);
                        merges.add(f.getKey());
                        removed.add(f.getKey());
                        it.remove();
                    }
                }
            }
            while (food.size() < FOOD) {
                addFood();
            }
            for (Player p : players) {
                send(p, worldUpdate(p));
                if (ticks % 25 == 0) {
                    send(p, leaderboard());
                    sendScoreAndPingRequest(p);
                }
            }
            merges.clear();
            removed.clear();
        } catch (RuntimeException e) {
            StandInServer.log("game tick: " + e);
        }
    }

    private void move(Player p) {
        float dx = p.targetX - p.x;
        float dy = p.targetY - p.y;
        float distance = (float)Math.hypot(dx, dy);
        float step = 40000f / (p.radius + 60) * 0.04f;
        if (distance > step) {
            dx *= step / distance;
            dy *= step / distance;
        }
        p.x = Math.max(0, Math.min(SIZE, p.x + dx));
        p.y = Math.max(0, Math.min(SIZE, p.y + dy));
    }

    /** Op 8 in the v19 layout of PacketSender.handleFullUpdate. */
    private ByteBuffer worldUpdate(Player to) {
        ByteBuffer out = packet(8).putInt(merges.size() / 2);
        merges.forEach(out::putInt);
        out.putInt(food.size());
        food.forEach((id, f) -> out.putInt(id).put((byte)1).putShort((short)f[0]).putShort((short)f[1])
            .put((byte)f[2]).put((byte)f[3]));
        out.putInt(2);
        for (int i = 0; i < 2; i++) {
            out.putInt(501 + i).putShort((short)(SIZE / 4 + i * SIZE / 2)).putShort((short)(SIZE / 4 + i * SIZE / 2))
                .putShort((short)100).putInt(0).put((byte)2).put((byte)0).putShort((short)0);
            putString(out, "");
        }
        out.putShort((short)players.size());
        players.forEach(p -> putString(out.putShort((short)p.index), p.name));
        out.putShort((short)0);
        out.putShort((short)players.size());
        players.forEach(p -> out.putShort((short)p.index).put((byte)palette(p)));
        out.putShort((short)0);
        for (Player p : players) {
            if (p.dead) {
                continue;
            }
            out.putInt(p.id).putShort((short)p.x).putShort((short)p.y).putShort((short)p.radius)
                .put((byte)(p == to ? 0x30 : 0x10)).putShort((short)p.index).put((byte)0);
            putString(out, "");
        }
        out.putInt(0).putInt(removed.size());
        removed.forEach(out::putInt);
        return out;
    }

    /** Op 49: "name:::score:::0:::rank" lines, biggest first. */
    private ByteBuffer leaderboard() {
        List<Player> top = new ArrayList<>(players);
        top.removeIf(p -> p.dead);
        top.sort(Comparator.comparingDouble((Player p) -> p.radius).reversed());
        ByteBuffer out = packet(49).putInt(Math.min(10, top.size()));
        for (int i = 0; i < top.size() && i < 10; i++) {
            Player p = top.get(i);
            putString(out.putInt(i), p.name + ":::" + (int)(p.radius * p.radius / 100) + ":::0:::" + (i + 1));
        }
        return out;
    }

    /**
     * A new login puts a player that was eaten back into the world, as a new cell.
     */
    private void respawn(Player player) {
        if (player.dead) {
            player.dead = false;
            player.id = nextId++;
            player.radius = 40;
            player.x = player.targetX = random.nextInt(SIZE);
            player.y = player.targetY = random.nextInt(SIZE);
        }
    }

    /**
     * The bot heads for the nearest smaller player within 600 and eats one it covers while it is
     * larger: a merge of the player's cell into the bot, which grows by its mass.
     */
    private void hunt() {
        Player prey = null;
        for (Player p : players) {
            double distance = Math.hypot(p.x - bot.x, p.y - bot.y);
            if (p != bot && !p.dead && bot.radius > p.radius * 1.1f && distance < 600
                    && (prey == null || distance < Math.hypot(prey.x - bot.x, prey.y - bot.y))) {
                prey = p;
            }
        }
        if (prey == null) {
            return;
        }
        bot.targetX = prey.x;
        bot.targetY = prey.y;
        if (Math.hypot(prey.x - bot.x, prey.y - bot.y) < bot.radius) {
            bot.radius = Math.min(1000, (float)Math.hypot(bot.radius, prey.radius));
            merges.add(bot.id);
            merges.add(prey.id);
            removed.add(prey.id);
            prey.dead = true;
            StandInServer.log("game " + prey.name + ": eaten by the bot");
        }
    }

    /** Op 0x82: the player's score (its mass); op 102: the server asks for a ping. */
    private void sendScoreAndPingRequest(Player p) {
        send(p, packet(0x82).putInt(p.dead ? 0 : (int)(p.radius * p.radius / 100)));
        send(p, packet(102));
    }

    /**
     * The stand-in's own chat commands: "/kick" and "/ban" send the kick (88, reason 3) or the ban
     * (89, reason 5 for 60) and close the socket; "!pm <cell id> <text>" whispers the text to that
     * player (0xC7), and the bot answers a whisper with one. Returns whether the text was one.
     */
    private boolean command(Player player, String text) {
        if (text.startsWith("/kick") || text.startsWith("/ban")) {
            send(player, text.startsWith("/ban") ? packet(89).put((byte)5).putShort((short)60)
                : packet(88).put((byte)3));
            player.conn.close();
            return true;
        }
        String[] parts = text.split(" ", 3);
        if (!parts[0].equals("!pm") || parts.length < 3 || !parts[1].matches("\\d+")) {
            return false;
        }
        for (Player to : players) {
            if (to.id == Integer.parseInt(parts[1])) {
                whisper(player, to, parts[2]);
                if (to == bot) {
                    whisper(bot, player, "you said: " + parts[2]);
                }
            }
        }
        return true;
    }

    /**
     * Op 0xC7: a player's message to one target, with the sender's level (the bot's 12, a
     * player's its index) and badge (the bot's 3).
     */
    private static void whisper(Player from, Player to, String text) {
        int[] rgb = RGB[palette(from)];
        ByteBuffer out = packet(0xC7).order(ByteOrder.BIG_ENDIAN).putInt(from.id).putInt(to.id).put((byte)1)
            .putInt(from.conn == null ? 12 : from.index).put((byte)rgb[0]).put((byte)rgb[1]).put((byte)rgb[2])
            .putInt(0).putShort((short)0).putShort((short)0).put(new byte[3]).put((byte)(from.conn == null ? 3 : 0))
            .order(ByteOrder.LITTLE_ENDIAN);
        send(to, putString(putString(putString(putString(out, from.name), ""), text), ""));
    }

    private void addFood() {
        food.put(nextId++, new float[] {random.nextInt(SIZE), random.nextInt(SIZE), 10 + random.nextInt(5), 1 + random.nextInt(8)});
    }

    private static int palette(Player p) {
        return 1 + p.index % 8;
    }

    private static ByteBuffer packet(int op) {
        return ByteBuffer.allocate(65536).order(ByteOrder.LITTLE_ENDIAN).put((byte)op);
    }

    private static ByteBuffer putString(ByteBuffer out, String text) {
        text.chars().forEach(c -> out.putChar((char)c));
        return out.putChar((char)0);
    }

    private static String readRest(ByteBuffer in) {
        StringBuilder text = new StringBuilder();
        ByteBuffer le = in.order(ByteOrder.LITTLE_ENDIAN);
        while (le.remaining() > 1) {
            text.append(le.getChar());
        }
        return text.toString();
    }

    private static void send(Player to, ByteBuffer packet) {
        if (to.conn != null && to.conn.isOpen()) {
            to.conn.send(java.util.Arrays.copyOf(packet.array(), packet.position()));
        }
    }
}
