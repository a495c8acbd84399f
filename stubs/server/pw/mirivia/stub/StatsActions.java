// Stand-in, not the game's server: it plays the game's servers on this machine so the client's code can run.
package pw.mirivia.stub;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

/**
 * Stand-in stats: the POST actions of 007's StatsClient and the toppers/topclans page, ranked
 * from the players of stubs/data/stats/players.json (read at each request). A row is the
 * caller's own ("self") when the posted id and pass are that player's.
 */
final class StatsActions {

    private static final File PLAYERS = new File(StandInServer.DATA, "stats/players.json");

    /** The JSON answer, or null for an unknown action. */
    byte[] answer(Map<String, String> form) {
        String id = form.getOrDefault("id", "");
        String pass = form.getOrDefault("pass", "");
        StringBuilder out = new StringBuilder();
        switch (form.getOrDefault("action", "")) {
            case "alltimelevelstop":
            case "monthlylevelstop": {
                String field = form.get("action").startsWith("all") ? "level" : "monthly";
                List<JsonValue> rows = ranked(p -> p.getInt(field));
                for (int i = 0; i < rows.size(); i++) {
                    out.append(out.length() == 0 ? "" : ",").append("{\"level\":").append(rows.get(i).getInt(field))
                        .append(",\"place\":").append(i + 1).append(",\"name\":").append(quote(rows.get(i).getString("name")))
                        .append(",\"self\":\"").append(self(rows.get(i), id, pass)).append("\"}");
                }
                return json("{\"rating\":[" + out + "]}");
            }
            case "topdonators": {
                List<JsonValue> rows = ranked(p -> p.getInt("donated"));
                for (int i = 0; i < rows.size(); i++) {
                    out.append(out.length() == 0 ? "" : ",").append("{\"total\":").append(rows.get(i).getInt("donated"))
                        .append(",\"place\":").append(i + 1).append(",\"name\":").append(quote(rows.get(i).getString("name")))
                        .append(",\"self\":\"").append(self(rows.get(i), id, pass)).append("\"}");
                }
                return json("{\"rating\":[" + out + "]}");
            }
            case "accountrating": {
                List<JsonValue> rows = ranked(p -> p.getFloat("rating"));
                for (int i = 0; i < rows.size(); i++) {
                    JsonValue p = rows.get(i);
                    out.append(out.length() == 0 ? "" : ",").append("{\"rating\":").append(p.getFloat("rating"))
                        .append(",\"place\":").append(i + 1).append(",\"color\":").append(p.getInt("color"))
                        .append(",\"kills\":").append(p.getInt("kills")).append(",\"deaths\":").append(p.getInt("deaths"))
                        .append(",\"name\":").append(quote(p.getString("name")))
                        .append(",\"self\":\"").append(self(p, id, pass)).append("\"}");
                }
                return json("{\"rating\":[" + out + "]}");
            }
            case "getsingleachtop": {
                String achId = form.getOrDefault("achid", "");
                List<JsonValue> rows = ranked(p -> p.get("ach").getInt(achId, 0));
                rows.removeIf(p -> p.get("ach").getInt(achId, 0) <= 0);
                rows = page(rows, Integer.parseInt(form.getOrDefault("achtopstart", "0")), form);
                for (int i = 0; i < rows.size(); i++) {
                    JsonValue p = rows.get(i);
                    out.append(out.length() == 0 ? "" : ",").append("{\"donate_id\":").append(p.getInt("id"))
                        .append(",\"score\":").append(p.get("ach").getInt(achId, 0)).append(",\"rank\":").append(i + 1)
                        .append(",\"name\":").append(quote(p.getString("name")))
                        .append(",\"picture\":").append(quote(p.getString("picture"))).append("}");
                }
                return json("{\"achtop\":{\"meta\":{\"achid\":" + quote(achId) + "},\"data\":[" + out + "]}}");
            }
            case "getachtop": {
                List<JsonValue> all = ranked(StatsActions::achTotal);
                int start = Integer.parseInt(form.getOrDefault("achtopstart", "1"));
                List<JsonValue> rows = page(all, start - 1, form);
                for (int i = 0; i < rows.size(); i++) {
                    JsonValue p = rows.get(i);
                    out.append(out.length() == 0 ? "" : ",").append("{\"donateid\":").append(p.getInt("id"))
                        .append(",\"total_points\":").append((int)achTotal(p)).append(",\"rank\":").append(start + i)
                        .append(",\"name\":").append(quote(p.getString("name")))
                        .append(",\"picture\":").append(quote(p.getString("picture"))).append("}");
                }
                return json("{\"achtop\":{\"start\":\"" + start + "\",\"count\":\"" + rows.size() + "\",\"total\":\""
                    + all.size() + "\",\"players\":[" + out + "]}}");
            }
            default:
                return null;
        }
    }

    /** The HTML the dated/current-year/all-time stats files hold: players and clans by score. */
    String page() {
        StringBuilder html = new StringBuilder("<html><body><table id=\"toppers\">");
        List<JsonValue> rows = ranked(p -> p.getInt("score"));
        for (int i = 0; i < rows.size(); i++) {
            html.append("<tr><td>").append(i + 1).append("</td><td><a href=\"globalstatistics/")
                .append(rows.get(i).getInt("id")).append("\">").append(rows.get(i).getString("name"))
                .append("</a></td><td>").append(rows.get(i).getInt("score")).append("</td></tr>");
        }
        Map<String, Long> clans = new LinkedHashMap<>();
        for (JsonValue p : ranked(p -> p.getInt("score"))) {
            clans.merge(p.getString("clan"), (long)p.getInt("score"), Long::sum);
        }
        html.append("</table><table id=\"topclans\">");
        List<Map.Entry<String, Long>> clanRows = new ArrayList<>(clans.entrySet());
        clanRows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        for (int i = 0; i < clanRows.size(); i++) {
            html.append("<tr><td>").append(i + 1).append("</td><td>").append(clanRows.get(i).getKey())
                .append("</td><td>").append(clanRows.get(i).getValue()).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** The page of the player with that id (it says so when there is none). */
    String playerPage(String id) {
        for (JsonValue p : ranked(q -> 0)) {
            if (id.equals(String.valueOf(p.getInt("id")))) {
                return "<html><body><h1>" + p.getString("name") + "</h1><p>Clan " + p.getString("clan") + ", level "
                    + p.getInt("level") + ", score " + p.getInt("score") + "</p></body></html>";
            }
        }
        return "<html><body><h1>No player " + id + "</h1></body></html>";
    }

    private static List<JsonValue> ranked(ToDoubleFunction<JsonValue> score) {
        List<JsonValue> players = new ArrayList<>();
        try {
            for (JsonValue p = new JsonReader().parse(Files.readString(PLAYERS.toPath())).child; p != null; p = p.next) {
                players.add(p);
            }
        } catch (IOException | RuntimeException e) {
            StandInServer.log("cannot read " + PLAYERS + ": " + e);
        }
        players.sort(Comparator.comparingDouble(score).reversed());
        return players;
    }

    private static List<JsonValue> page(List<JsonValue> rows, int from, Map<String, String> form) {
        int length = Integer.parseInt(form.getOrDefault("achtoplen", "100"));
        from = Math.max(0, Math.min(from, rows.size()));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + length)));
    }

    private static double achTotal(JsonValue player) {
        int total = 0;
        for (JsonValue a = player.get("ach").child; a != null; a = a.next) {
            total += a.asInt();
        }
        return total;
    }

    /** Whether the id and pass are those of a player of players.json. */
    static boolean isPlayer(String id, String pass) {
        for (JsonValue p : ranked(q -> 0)) {
            if (self(p, id, pass).equals("1")) {
                return true;
            }
        }
        return false;
    }

    /** The player of players.json with this name and pass, or null. */
    static JsonValue findByName(String name, String pass) {
        for (JsonValue p : ranked(q -> 0)) {
            if (name.equals(p.getString("name")) && pass.equals(p.getString("pass"))) {
                return p;
            }
        }
        return null;
    }

    private static String self(JsonValue player, String id, String pass) {
        return id.equals(String.valueOf(player.getInt("id"))) && pass.equals(player.getString("pass")) ? "1" : "0";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
