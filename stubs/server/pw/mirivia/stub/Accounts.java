// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in accounts: the login of the players of stubs/data/stats/players.json, answered with the
 * account (balance, donated total, sticker cashback, clans, skins) or an error for a wrong id or
 * pass; and the donate pages' purchase and apply of a clan or skin (item "clan" or "skin"), paid
 * with the posted price from the balance, an uploaded image becoming the item's skin
 * (engine/serverskins/ID.png, served from memory). The players are read at the first request and
 * kept in memory from then on, with what they buy and the coins the PvP lobby converts and sells.
 */
final class Accounts {

    /** The one set of accounts: the web's, and the PvP lobby's, whose coins are the balance. */
    static final Accounts ALL = new Accounts();

    private static final File PLAYERS = new File(StandInServer.DATA, "stats/players.json");

    /** Uploaded skins by path, as the file service serves them. */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    private JsonValue players;
    private int nextSkinId = 5001;

    /** The JSON answer, or null for an action that is not the accounts'. */
    synchronized byte[] answer(Map<String, String> form, byte[] image) throws IOException {
        String action = form.getOrDefault("action", "");
        if (!action.equals("login") && !action.equals("purchase") && !action.equals("apply")) {
            return null;
        }
        load();
        JsonValue player = player(form.getOrDefault("id", ""), form.getOrDefault("pass", ""));
        String error = player == null ? "Wrong donate ID or password" : action.equals("login") ? null : buy(player, form, image);
        if (error != null) {
            return ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        return account(player).getBytes(StandardCharsets.UTF_8);
    }

    /** Buys or changes the clan or skin for the player; the error, or null when done. */
    private String buy(JsonValue player, Map<String, String> form, byte[] image) {
        int price = Integer.parseInt(form.getOrDefault("price", "0"));
        if (price > player.getInt("balance")) {
            return "Not enough money";
        }
        String name = form.getOrDefault("name", "");
        JsonValue items = player.get(form.getOrDefault("item", "").equals("clan") ? "clans" : "skins");
        JsonValue item = null;
        for (JsonValue p = players.child; p != null; p = p.next) {
            for (JsonValue i = p.get(items.name).child; i != null; i = i.next) {
                if (i.getString("name").equalsIgnoreCase(name)) {
                    item = i;
                    if (p != player || form.get("action").equals("purchase")) {
                        return "The name " + name + " is taken";
                    }
                }
            }
        }
        if (item == null) {
            if (form.get("action").equals("apply")) {
                return "No such " + form.get("item");
            }
            item = new JsonValue(JsonValue.ValueType.object);
            item.addChild("name", new JsonValue(name));
            item.addChild("skin", new JsonValue(0));
            item.addChild("pass", new JsonValue(""));
            items.addChild(item);
        }
        if (image != null) {
            UPLOADS.put("/engine/serverskins/" + nextSkinId + ".png", image);
            item.get("skin").set(nextSkinId++, null);
        }
        if (!form.getOrDefault("password", "").isEmpty()) {
            item.get("pass").set(form.get("password"));
        }
        for (String option : new String[] {"invisible", "rotating"}) {
            if (form.containsKey(option)) {
                item.remove(option);
                item.addChild(option, new JsonValue(form.get(option).equals("1")));
            }
        }
        if (form.containsKey("stickers")) {
            item.remove("stickers");
            item.addChild("stickers", new JsonValue(Integer.parseInt(form.get("stickers"))));
        }
        player.get("balance").set(player.getInt("balance") - price, null);
        return null;
    }

    /**
     * The PvP lobby's coins: the balance of the player with this id after adding the change, or -1
     * (the balance kept) where it would go below 0 or there is no such player.
     */
    synchronized int addCoins(String id, int change) {
        try {
            load();
        } catch (IOException e) {
            return -1;
        }
        for (JsonValue p = players.child; p != null; p = p.next) {
            int coins = p.getInt("balance") + change;
            if (id.equals(String.valueOf(p.getInt("id"))) && coins >= 0) {
                p.get("balance").set(coins, null);
                return coins;
            }
        }
        return -1;
    }

    /** The whole number of the field (rating, donated) of the player with this id, or 0 where there is none. */
    synchronized int value(String id, String field) {
        try {
            load();
        } catch (IOException e) {
            return 0;
        }
        for (JsonValue p = players.child; p != null; p = p.next) {
            if (id.equals(String.valueOf(p.getInt("id")))) {
                return p.getInt(field);
            }
        }
        return 0;
    }

    private void load() throws IOException {
        if (players == null) {
            players = new JsonReader().parse(Files.readString(PLAYERS.toPath()));
        }
    }

    private JsonValue player(String id, String pass) {
        for (JsonValue p = players.child; p != null; p = p.next) {
            if (id.equals(String.valueOf(p.getInt("id"))) && pass.equals(p.getString("pass"))) {
                return p;
            }
        }
        return null;
    }

    private static String account(JsonValue player) {
        return "{\"balance\":" + player.getInt("balance") + ",\"donated\":" + player.getInt("donated")
            + ",\"cashback\":\"" + player.getString("cashback") + "\",\"clans\":"
            + player.get("clans").toJson(JsonWriter.OutputType.json) + ",\"skins\":"
            + player.get("skins").toJson(JsonWriter.OutputType.json) + "}";
    }
}
