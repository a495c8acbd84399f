// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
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

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import pw.mirivia.config.GameMode;

/**
 * Stand-in game server: one shared world (4000 x 4000) in the layout of 001 PacketSender
 * (little-endian, UTF-16LE strings). After a login it sends the protocol version (98) and the
 * border (64); every 40 ms a world update (8) with the food, two viruses and the players (the own
 * cell flagged, a bot roaming or hunting), each cell moving toward its target (op 16) and eating the
 * food it covers, the bot eating a smaller player (who plays again with a new login); every second
 * the leaderboard (49), the score (0x82) and a ping request (102). Pings (115) are echoed, chat
 * (99) is relayed to everyone but for the stand-in's own commands (kick, ban, whisper), the zoom
 * (14) and other commands are logged. With the login it sends the game mode of the server row the
 * socket's path names (0xC8), the permission level (103: 1 for a name of stats/players.json) and
 * each player's skin (the id the nick lists give its name; the bot wears a server skin) and
 * sticker (sticker_management.txt, the texture table of op 8). Split (17) and eject (21) act on
 * the own cell; the number keys (79) show the HUD messages; Team Base Defend gets the team bars
 * (122/123), its countdown and the team marker, TEAM the colour shares (50), Dual a glow that Tab
 * (31) moves. A login, a new one under another name too, also gets the level bar (122: the level
 * of the player of players.json with that name and pass, else 1); an admin command ("/<command>
 * <target> <value> :<language>") is logged and not relayed.
 */
final class GameRoom {

    static final int VERSION = 19;
    static final int SIZE = 4000;
    private static final int FOOD = 300;
    private static final File FORMOBILE = new File(StandInServer.DATA, "engine/formobile");
    private static final int TEAM = GameMode.TEAM.ordinal() + 1;
    private static final int DUAL = GameMode.DUAL.ordinal() + 1;
    private static final int BASE_DEFEND = GameMode.TEAMBASEDEFEND.ordinal() + 1;
    private static final long MERGE_MS = 8000;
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
        /** The game mode id (0xC8) of the server the socket's path names; 0 for none. */
        int mode;
        int skin;
        int sticker;
        boolean glow = true;
        /** The cells split off this one (op 17); each merges back at its mergeAt. */
        final List<Player> pieces = new ArrayList<>();
        float vx;
        float vy;
        long mergeAt;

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
        // A server skin of serverskins_pers_nocode.txt: no list names the bot, so it is drawn by id.
        bot.skin = 1005;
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
        player.pieces.forEach(c -> removed.add(c.id));
        StandInServer.log("game " + player.name + ": left");
    }

    void stop() {
        ticker.shutdownNow();
    }

    synchronized void onPacket(Player player, ByteBuffer packet) {
        ByteBuffer in = packet.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int op = in.get() & 0xff;
        switch (op) {
            case 0: {
                String[] login = readRest(in).split(":::::", -1);
                player.name = login[0];
                if (!players.contains(player)) {
                    players.add(player);
                }
                respawn(player);
                StandInServer.log("game " + player.name + ": login, cell " + player.id + ", index " + player.index);
                send(player, packet(98).put((byte)VERSION));
                send(player, packet(64).putDouble(0).putDouble(0).putDouble(SIZE).putDouble(SIZE));
                welcome(player);
                sendLevel(player, StatsActions.findByName(player.name, login[1]));
                break;
            }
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
                if (text.matches("/\\S+ \\S+ .* :[a-z]{2}")) {
                    StandInServer.log("game " + player.name + ": admin command " + text);
                    break;
                }
                StandInServer.log("game " + player.name + ": chat " + text);
                // A command is read without the language tag the client ends a line with (" :en");
                // a relayed line keeps it, for the chat that gets it to read the line's language.
                if (command(player, text.replaceFirst(" :[a-z]{2}$", ""))) {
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
            case 17:
                split(player);
                break;
            case 21:
                eject(player);
                break;
            case 31:
                player.glow = !player.glow;
                StandInServer.log("game " + player.name + ": switch player");
                break;
            case 79:
                showHudMessage(player, in.get());
                break;
            default:
                StandInServer.log("game " + player.name + ": opcode " + op + (in.remaining() == 1 ? " " + (in.get() & 0xff) : ""));
        }
    }

    /**
     * After a login: the level bar (122: experience, next level's experience, level, percent) of
     * the player of players.json with that nick and password; level 1 for anyone else.
     */
    private static void sendLevel(Player player, JsonValue known) {
        int level = known == null ? 1 : known.getInt("level");
        double exp = known == null ? 0 : known.getInt("score");
        double next = (level + 1) * (level + 1) * 10;
        StandInServer.log("game " + player.name + ": level " + level);
        send(player, packet(122).putDouble(exp).putDouble(next).putShort((short)0).putShort((short)level).putDouble(next)
            .put((byte)0).putDouble(0).put((byte)(exp * 100 / next)).putDouble(0).putDouble(0).put((byte)0));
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
            tickPieces();
            while (food.size() < FOOD) {
                addFood();
            }
            for (Player p : players) {
                send(p, worldUpdate(p));
                if (ticks % 25 == 0) {
                    sendBoards(p);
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
        food.forEach((id, f) -> out.putInt(id).put((byte)(f.length > 4 ? 3 : 1)).putShort((short)f[0]).putShort((short)f[1])
            .put((byte)f[2]).put((byte)f[3]));
        out.putInt(2);
        for (int i = 0; i < 2; i++) {
            out.putInt(501 + i).putShort((short)(SIZE / 4 + i * SIZE / 2)).putShort((short)(SIZE / 4 + i * SIZE / 2))
                .putShort((short)100).putInt(0).put((byte)2).put((byte)0).putShort((short)0);
            putString(out, "");
        }
        out.putShort((short)players.size());
        players.forEach(p -> putString(out.putShort((short)p.index), p.name));
        out.putShort((short)players.size());
        players.forEach(p -> out.putShort((short)p.index).putInt(p.skin));
        out.putShort((short)players.size());
        players.forEach(p -> out.putShort((short)p.index).put((byte)palette(p)));
        out.putShort((short)players.size());
        players.forEach(p -> out.putShort((short)p.index).putInt(p.sticker));
        for (Player p : players) {
            if (p.dead) {
                continue;
            }
            putCell(out, p, p, to);
            p.pieces.forEach(c -> putCell(out, c, p, to));
        }
        out.putInt(0).putInt(removed.size());
        removed.forEach(out::putInt);
        return out;
    }

    /**
     * Op 49: "name:::score:::0:::rank" lines, biggest first; in Team Base Defend a last line with
     * the team marker, which shows the team bars.
     */
    private ByteBuffer leaderboard(boolean teams) {
        List<Player> top = new ArrayList<>(players);
        top.removeIf(p -> p.dead);
        top.sort(Comparator.comparingDouble((Player p) -> p.radius).reversed());
        int count = Math.min(10, top.size());
        ByteBuffer out = packet(49).putInt(count + (teams ? 1 : 0));
        for (int i = 0; i < count; i++) {
            Player p = top.get(i);
            putString(out.putInt(i), p.name + ":::" + (int)(p.radius * p.radius / 100) + ":::0:::" + (i + 1));
        }
        return teams ? putString(out.putInt(count), "*** Team 1 ***") : out;
    }

    /** A cell record of op 8: own (0x20), named (0x10), Dual's glow or team 1 (0x40). */
    private static void putCell(ByteBuffer out, Player cell, Player owner, Player to) {
        boolean flag40 = to.mode == DUAL ? owner.glow : to.mode == BASE_DEFEND && owner.index % 2 == 1;
        out.putInt(cell.id).putShort((short)cell.x).putShort((short)cell.y).putShort((short)cell.radius)
            .put((byte)((owner == to ? 0x30 : 0x10) | (flag40 ? 0x40 : 0))).putShort((short)owner.index).put((byte)0);
        putString(out, "");
    }

    /**
     * After a login: the game mode of the server row the path names (0xC8), the permission level
     * (103), the skin and sticker of the name, and Team Base Defend's round countdown (0xB2).
     */
    private void welcome(Player player) {
        String server = player.conn.getResourceDescriptor().replaceAll("^/([^/?]*).*$", "$1");
        player.mode = modeOf(server);
        if (player.mode > 0) {
            send(player, packet(0xC8).put((byte)player.mode).put(new byte[8]));
        }
        boolean admin = isPlayerName(player.name);
        send(player, packet(103).put((byte)(admin ? 1 : 0)));
        player.skin = listed("nicksidsmobile.txt", player.name);
        player.skin = player.skin > 0 ? player.skin : listed("serverskins_pers_nocode.txt", player.name);
        player.skin = player.skin > 0 ? player.skin : listed("serverskinsHD_pers_nocode.txt", player.name);
        player.sticker = listed("sticker_management.txt", player.name);
        if (player.mode == BASE_DEFEND) {
            send(player, packet(0xB2).putInt(300));
        }
        StandInServer.log("game " + player.name + ": server " + server + ", mode " + player.mode + ", admin " + admin
            + ", skin " + player.skin + ", sticker " + player.sticker);
    }

    /** The leaderboard each second: TEAM shows the colour shares (50), Team Base Defend adds the team bars. */
    private void sendBoards(Player to) {
        if (to.mode == TEAM) {
            send(to, packet(50).putInt(3).putFloat(0.5f).putFloat(0.3f).putFloat(0.2f));
            return;
        }
        send(to, leaderboard(to.mode == BASE_DEFEND));
        if (to.mode == BASE_DEFEND) {
            float[] mass = new float[2];
            players.forEach(p -> mass[p.index % 2] += p.radius * p.radius / 100);
            send(to, teamBar(122, mass[1], mass[0] + mass[1]));
            send(to, teamBar(123, mass[0], mass[0] + mass[1]));
        }
    }

    /** Op 122 or 123: a team bar's 55 bytes (start, maximum, score, end, percent). */
    private static ByteBuffer teamBar(int op, float mass, float total) {
        long start = System.currentTimeMillis();
        return packet(op).putDouble(start).putDouble(100).putShort((short)0).putShort((short)mass).putDouble(start + 300000)
            .put((byte)0).putDouble(0).put((byte)(total > 0 ? 100 * mass / total : 0)).putDouble(0).putDouble(0).put((byte)0);
    }

    /**
     * The number keys (op 79): 1 a countdown (0xB1), 2 a kick (88), 3 a local ban with its minutes
     * (89), 4 a global ban (91), 5 too many connections (92), 6 no more slots (93), 7 too many nicks
     * (94), 8 the reboot notice (106); the release's 0 and 9 show nothing.
     */
    private void showHudMessage(Player player, int number) {
        ByteBuffer[] messages = {null, packet(0xB1).putInt(90), packet(88).put((byte)1),
            packet(89).put((byte)2).putShort((short)30), packet(91).put((byte)3), packet(92), packet(93), packet(94),
            packet(106), null};
        if (number > 0 && number < messages.length && messages[number] != null) {
            StandInServer.log("game " + player.name + ": HUD message " + number);
            send(player, messages[number]);
        }
    }

    /** Op 17: each own cell big enough halves its mass and shoots the other half toward the target. */
    private void split(Player player) {
        List<Player> cells = new ArrayList<>(player.pieces);
        cells.add(player);
        for (Player cell : cells) {
            if (cell.radius < 40 || player.pieces.size() >= 15) {
                continue;
            }
            cell.radius /= (float)Math.sqrt(2);
            Player piece = new Player(null, nextId++, player.index, player.name);
            piece.x = cell.x;
            piece.y = cell.y;
            piece.radius = cell.radius;
            launch(piece, player.targetX - cell.x, player.targetY - cell.y, 40);
            piece.mergeAt = System.currentTimeMillis() + MERGE_MS;
            player.pieces.add(piece);
        }
    }

    /** Op 21: each own cell big enough gives up a blob of ejected mass, shot toward the target. */
    private void eject(Player player) {
        List<Player> cells = new ArrayList<>(player.pieces);
        cells.add(player);
        for (Player cell : cells) {
            if (cell.radius < 35) {
                continue;
            }
            cell.radius = (float)Math.sqrt(cell.radius * cell.radius - 144);
            float dx = player.targetX - cell.x;
            float dy = player.targetY - cell.y;
            float distance = Math.max(1, (float)Math.hypot(dx, dy));
            float edge = cell.radius + 16;
            food.put(nextId++, new float[] {cell.x + dx / distance * edge, cell.y + dy / distance * edge, 12, palette(player),
                dx / distance * 35, dy / distance * 35});
        }
    }

    private static void launch(Player cell, float dx, float dy, float speed) {
        float distance = Math.max(1, (float)Math.hypot(dx, dy));
        cell.vx = dx / distance * speed;
        cell.vy = dy / distance * speed;
    }

    /**
     * Each tick split cells follow the target and glide out, merging back when their time is up;
     * ejected mass glides until it stops. A glide slows by 15% a tick.
     */
    private void tickPieces() {
        long now = System.currentTimeMillis();
        for (Player p : players) {
            Iterator<Player> it = p.pieces.iterator();
            while (it.hasNext()) {
                Player piece = it.next();
                if (now >= piece.mergeAt) {
                    p.radius = (float)Math.hypot(p.radius, piece.radius);
                    merges.add(p.id);
                    merges.add(piece.id);
                    removed.add(piece.id);
                    it.remove();
                    continue;
                }
                piece.targetX = p.targetX;
                piece.targetY = p.targetY;
                move(piece);
                piece.x = Math.max(0, Math.min(SIZE, piece.x + piece.vx));
                piece.y = Math.max(0, Math.min(SIZE, piece.y + piece.vy));
                piece.vx *= 0.85f;
                piece.vy *= 0.85f;
            }
        }
        for (float[] f : food.values()) {
            if (f.length > 4) {
                f[0] = Math.max(0, Math.min(SIZE, f[0] + f[4]));
                f[1] = Math.max(0, Math.min(SIZE, f[1] + f[5]));
                f[4] *= 0.85f;
                f[5] *= 0.85f;
            }
        }
    }

    /** The game mode id of the server row (serversnew_full_en.txt) with that address; 0 for a mode without one. */
    private static int modeOf(String server) {
        try {
            for (String row : Files.readAllLines(new File(FORMOBILE, "serversnew_full_en.txt").toPath())) {
                String[] fields = row.isBlank() ? new String[0] : new JsonReader().parse(row).asStringArray();
                if (fields.length > 13 && fields[0].equals(server)) {
                    GameMode mode = GameMode.valueOf(fields[13]);
                    return GameMode.fromId((byte)(mode.ordinal() + 1)) == mode ? mode.ordinal() + 1 : 0;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // no such server or mode
        }
        return 0;
    }

    /** The id of a "name:id" line of the nick list file, 0 when none names it. */
    private static int listed(String file, String name) {
        try {
            for (String line : Files.readAllLines(new File(FORMOBILE, file).toPath())) {
                if (line.startsWith(name + ":")) {
                    return Integer.parseInt(line.substring(name.length() + 1).trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no such list
        }
        return 0;
    }

    /** Whether a player of stats/players.json has the name. */
    private static boolean isPlayerName(String name) {
        try {
            JsonValue all = new JsonReader().parse(Files.readString(new File(StandInServer.DATA, "stats/players.json").toPath()));
            for (JsonValue p = all.child; p != null; p = p.next) {
                if (name.equals(p.getString("name"))) {
                    return true;
                }
            }
        } catch (IOException e) {
            // no players
        }
        return false;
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
