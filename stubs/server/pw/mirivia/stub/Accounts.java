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

/**
 * Stand-in accounts: the login of the players of stubs/data/stats/players.json, answered with the
 * account (balance, donated total, sticker cashback, clans, skins) or an error for a wrong id or
 * pass. The players are read at the first request and kept in memory from then on.
 */
final class Accounts {

    private static final File PLAYERS = new File(StandInServer.DATA, "stats/players.json");

    private JsonValue players;

    /** The JSON answer, or null for an action that is not the accounts'. */
    synchronized byte[] answer(Map<String, String> form) throws IOException {
        if (!"login".equals(form.get("action"))) {
            return null;
        }
        if (players == null) {
            players = new JsonReader().parse(Files.readString(PLAYERS.toPath()));
        }
        JsonValue player = player(form.getOrDefault("id", ""), form.getOrDefault("pass", ""));
        if (player == null) {
            return "{\"error\":\"Wrong donate ID or password\"}".getBytes(StandardCharsets.UTF_8);
        }
        return account(player).getBytes(StandardCharsets.UTF_8);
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
