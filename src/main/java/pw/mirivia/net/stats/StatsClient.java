/*
 * Builds and sends each stats request and returns its ResultFuture at once, before any reply
 * arrives. The JSON requests (level stops, donators, achievement lists, account rating) POST an
 * ordered form with an "action" value to Urls.getStatsUrl(). They take the player id, password and
 * login state from the game settings and session at call time. The HTML pages (final, yesterday,
 * current-year, all-time) are GET requests for a .txt path under getBaseUrl(), and their callbacks
 * turn table rows into entries through parseTopRow. The class keeps no fields, so each call stands
 * on its own.
 */
package pw.mirivia.net.stats;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.mirivia.model.PlayerQuery;
import pw.mirivia.core.DateUtils;
import pw.mirivia.core.Game;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.core.ResultFuture;
import pw.mirivia.core.Strings;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.localization.Language;
import pw.mirivia.net.Region;
import pw.mirivia.net.Urls;

/**
 * Each request gets a ResultFuture that its response listener sets. On failure its error listener
 * sets it to null.
 */
public final class StatsClient {

    /**
     * Sends action "alltimelevelstop" with the stored id and password. Null settings become empty
     * strings, and both are blanked when the session is not logged in, so a logged-out player
     * sends id "" and pass "" even when credentials are saved.
     */
    public final ResultFuture fetchAllTimeLevelStops() {
        String id = "";
        String pass = "";
        if (Game.getSettings().getPlayerId() != null) {
            id = Game.getSettings().getPlayerId();
        }

        if (Game.getSettings().getPassword() != null) {
            pass = Game.getSettings().getPassword();
        }

        if (!Game.getSession().isLoggedIn()) {
            id = "";
            pass = "";
        }

        // A LinkedHashMap keeps the form fields in insertion order: action, id, pass.
        Map parameters;
        (parameters = new LinkedHashMap()).put("action", "alltimelevelstop");
        parameters.put("id", id);
        parameters.put("pass", pass);
        Game.getSession();
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), parameters);
        ResultFuture result = new ResultFuture();
        // Both listeners share the same future and are added before send(), so whichever one the
        // request calls completes the future this method returns.
        request.addResponseListener(new AllTimeLevelStopCallback(this, result));
        request.addErrorListener(new AllTimeLevelStopErrorCallback(this, result));
        request.send();
        return result;
    }


    /**
     * Same credential handling as fetchAllTimeLevelStops, with action "monthlylevelstop";
     * MonthlyLevelStopCallback parses the reply.
     */
    public final ResultFuture fetchMonthlyLevelStops() {
        String id = "";
        String pass = "";
        if (Game.getSettings().getPlayerId() != null) {
            id = Game.getSettings().getPlayerId();
        }

        if (Game.getSettings().getPassword() != null) {
            pass = Game.getSettings().getPassword();
        }

        if (!Game.getSession().isLoggedIn()) {
            id = "";
            pass = "";
        }

        Map parameters;
        (parameters = new LinkedHashMap()).put("action", "monthlylevelstop");
        parameters.put("id", id);
        parameters.put("pass", pass);
        Game.getSession();
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), parameters);
        ResultFuture result = new ResultFuture();
        request.addResponseListener(new MonthlyLevelStopCallback(this, result));
        request.addErrorListener(new MonthlyLevelStopErrorCallback(this, result));
        request.send();
        return result;
    }


    /**
     * Same credential rules again, with action "topdonators"; TopDonatorsCallback delivers the
     * rows as a LevelStopResult.
     */
    public final ResultFuture fetchTopDonators() {
        String id = "";
        String pass = "";
        if (Game.getSettings().getPlayerId() != null) {
            id = Game.getSettings().getPlayerId();
        }

        if (Game.getSettings().getPassword() != null) {
            pass = Game.getSettings().getPassword();
        }

        if (!Game.getSession().isLoggedIn()) {
            id = "";
            pass = "";
        }

        Map parameters;
        (parameters = new LinkedHashMap()).put("action", "topdonators");
        parameters.put("id", id);
        parameters.put("pass", pass);
        Game.getSession();
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), parameters);
        ResultFuture result = new ResultFuture();
        request.addResponseListener(new TopDonatorsCallback(this, result));
        request.addErrorListener(new TopDonatorsErrorCallback(this, result));
        request.send();
        return result;
    }

    /**
     * Picks the stats host. The checks run in order and each later match overwrites the earlier
     * result; the outside host (the `server` setting), when set, stands in front of them all.
     */
    private static String getBaseUrl() {
        // Default host, decoded on each call; the later branches start again from the same encoded
        // text.
        String url = Strings.decode("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss");
        Language language;
        // Russian language or region uses the "ruenter." host instead of "stat."
        if (Objects.equals((language = Game.getSettings().getLanguage()), Language.RU)) {
            url = Strings.decode("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss").replace("stat.", "ruenter.");
        }

        // Region is checked after language, so region "rus" selects the Russian host even when the
        // language is not Russian.
        if (Objects.equals(Region.getCode(), "rus")) {
            url = Strings.decode("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss").replace("stat.", "ruenter.");
        }

        // Region "none" resets to the default host last and overrides both earlier branches, so
        // Russian language with region "none" still gets the default.
        if (Objects.equals(Region.getCode(), "none")) {
            url = Strings.decode("/phk{wl=62zw]w5slwnlklzk*s~2zw]wz2nss");
        }

        // A configured outside host replaces the whole result and is always used over https with a
        // trailing slash, so the file paths that callers append join directly after it.
        String server = OutsideHost.or(null);
        return server == null ? url : "https://" + server + "/";
    }


    /**
     * Requests today's final stats page for a player. Without an explicit file name, the path is
     * final/<name>-stats-<year>-<month>-<day>.txt with a two-digit month and day.
     */
    public final ResultFuture fetchFinalStats(PlayerQuery query) {

        Game.getSettings();

        Calendar calendar;
        // Calendar field 1 is YEAR, 2 is MONTH counted from 0 (hence the + 1), and 5 is
        // DAY_OF_MONTH.
        String year = String.valueOf((calendar = DateUtils.now()).get(1));
        String month = String.valueOf(calendar.get(2) + 1);
        String day = String.valueOf(calendar.get(5));

        // Pads to two digits: month index 2 gives "3" and then "03", while "11" is left alone; the
        // day is padded the same way.
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        String fileName = "final/" + query.getName() + "-stats-" + year + "-" + month + "-" + day + ".txt";
        // A file name longer than one character replaces the dated path entirely, giving
        // final/<fileName>.txt; an empty or one-character name is ignored.
        if (query.getFileName().length() > 1) {
            fileName = "final/" + query.getFileName() + ".txt";
        }

        HttpRequest request = new HttpRequest("GET", (getBaseUrl() + fileName));
        ResultFuture result = new ResultFuture();
        request.addResponseListener(new FinalStatsCallback(this, result));
        request.addErrorListener(new StatsPageErrorCallback(result));
        request.send();
        return result;
    }


    /**
     * Same path scheme as fetchFinalStats, but for the day before; YesterdayStatsCallback parses
     * the reply.
     */
    public final ResultFuture fetchYesterdayStats(PlayerQuery query) {
        Game.getSettings();

        Calendar calendar;
        (calendar = DateUtils.now()).add(5, -1);
        String year = String.valueOf(calendar.get(1));
        String month = String.valueOf(calendar.get(2) + 1);
        String day = String.valueOf(calendar.get(5));
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        String fileName = "final/" + query.getName() + "-stats-" + year + "-" + month + "-" + day + ".txt";
        // An explicit file name wins here too and ignores the date, so with one set, this request
        // fetches the same file as fetchFinalStats.
        if (query.getFileName().length() > 1) {
            fileName = "final/" + query.getFileName() + ".txt";
        }

        HttpRequest request = new HttpRequest("GET", (getBaseUrl() + fileName));
        ResultFuture result = new ResultFuture();
        request.addResponseListener(new YesterdayStatsCallback(this, result));
        request.addErrorListener(new StatsPageErrorCallback(result));
        request.send();
        return result;
    }


    /**
     * Fetches currentyear/<name>-currentyear.txt, or currentyear/<fileName>.txt when the query's
     * file name is longer than one character.
     */
    public final ResultFuture fetchCurrentYearStats(PlayerQuery query) {

        String fileName = "currentyear/" + query.getName() + "-currentyear.txt";
        if (query.getFileName().length() > 1) {
            fileName = "currentyear/" + query.getFileName() + ".txt";
        }

        HttpRequest httpRequest = new HttpRequest("GET", (getBaseUrl() + fileName));
        ResultFuture resultFuture = new ResultFuture();
        httpRequest.addResponseListener(new CurrentYearStatsCallback(this, resultFuture));
        httpRequest.addErrorListener(new StatsPageErrorCallback(resultFuture));
        httpRequest.send();
        return resultFuture;
    }


    /**
     * Fetches alltime/<name>-alltime.txt, or alltime/<fileName>.txt when the file name is longer
     * than one character; no date or credentials are involved.
     */
    public final ResultFuture fetchAllTimeStats(PlayerQuery query) {

        String fileName = "alltime/" + query.getName() + "-alltime.txt";
        if (query.getFileName().length() > 1) {
            fileName = "alltime/" + query.getFileName() + ".txt";
        }

        HttpRequest httpRequest = new HttpRequest("GET", (getBaseUrl() + fileName));
        ResultFuture resultFuture = new ResultFuture();
        httpRequest.addResponseListener(new AllTimeStatsCallback(this, resultFuture));
        httpRequest.addErrorListener(new StatsPageErrorCallback(resultFuture));
        httpRequest.send();
        return resultFuture;
    }


    /**
     * Requests one achievement's list from offset start with length count.
     */
    public final ResultFuture fetchSingleAchTop(int start, int count, int achId) {
        // The player id is sent as achtopid only when the session is logged in and the stored id
        // is non-null and non-empty; no password is sent for this action.
        String idString = "";
        if (Game.getSession().isLoggedIn() && Game.getSettings().getPlayerId() != null) {
            idString = Game.getSettings().getPlayerId();
        }

        Map parameters;
        (parameters = new LinkedHashMap()).put("action", "getsingleachtop");
        // Numbers are sent as decimal text: start 20 and count 10 become "20" and "10".
        parameters.put("achtopstart", String.valueOf(start));
        parameters.put("achtoplen", String.valueOf(count));
        parameters.put("achid", String.valueOf(achId));
        if (!idString.equals("")) {
            parameters.put("achtopid", idString);
        }

        Game.getSession();
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), parameters);
        ResultFuture result = new ResultFuture();
        request.addResponseListener(new SingleAchTopCallback(this, result));
        request.addErrorListener(new SingleAchTopErrorCallback(this, result));
        request.send();
        return result;
    }


    /**
     * Same as fetchSingleAchTop but without an achievement id, under action "getachtop";
     * AchTopCallback reads the reply.
     */
    public final ResultFuture fetchAchTop(int start, int count) {
        String idString = "";
        if (Game.getSession().isLoggedIn() && Game.getSettings().getPlayerId() != null) {
            idString = Game.getSettings().getPlayerId();
        }

        Map parameters;
        (parameters = new LinkedHashMap()).put("action", "getachtop");
        parameters.put("achtopstart", String.valueOf(start));
        parameters.put("achtoplen", String.valueOf(count));
        if (!idString.equals("")) {
            parameters.put("achtopid", idString);
        }

        Game.getSession();
        HttpRequest requestInstance = new HttpRequest("POST", Urls.getStatsUrl(), parameters);

        ResultFuture resultFuture = new ResultFuture();
        requestInstance.addResponseListener(new AchTopCallback(this, resultFuture));
        requestInstance.addErrorListener(new AchTopErrorCallback(this, resultFuture));
        requestInstance.send();
        return resultFuture;
    }


    /**
     * Sends action "accountrating" with the same credential rules as the level-stop requests, plus
     * the given servername, and reads the reply with BattleRatingCallback.
     */
    public final ResultFuture fetchAccountRating(String serverName) {
        String id = "";
        String pass = "";
        if (Game.getSettings().getPlayerId() != null) {
            id = Game.getSettings().getPlayerId();
        }

        if (Game.getSettings().getPassword() != null) {
            pass = Game.getSettings().getPassword();
        }

        if (!Game.getSession().isLoggedIn()) {
            id = "";
            pass = "";
        }

        Map parameters;
        (parameters = new LinkedHashMap()).put("action", "accountrating");
        parameters.put("id", id);
        parameters.put("pass", pass);
        // servername is put as given; it is the only form field taken from the caller.
        parameters.put("servername", serverName);
        Game.getSession();
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), parameters);
        ResultFuture result = new ResultFuture();
        request.addResponseListener(new BattleRatingCallback(this, result));
        request.addErrorListener(new BattleRatingErrorCallback(this, result));
        request.send();
        return result;
    }


    // Row cells: rank, name (linking to the player's statistics page), score
    static RankedEntry parseTopRow(Element element) {

        RankedEntry rankedEntry;

        Elements cells;
        // The rank and score cells must hold plain integers: Integer.valueOf and Long.parseLong
        // throw NumberFormatException on other text, and a row with fewer than three td cells
        // throws IndexOutOfBoundsException.
        int rank = Integer.valueOf((cells = element.getElementsByTag("td")).get(0).text());
        String name = cells.get(1).text();
        long score = Long.parseLong(cells.get(2).text());
        // getAllElements() covers the name cell and everything inside it, and Elements.attr
        // returns the href of the first of them that has one, or an empty string if none does.
        String playerId = cells.get(1).getAllElements().attr("href");
        // Stripping the link prefix leaves the player id: an href "globalstatistics/1234" becomes
        // "1234", and an href without the prefix is kept as it is.
        playerId = playerId.replace("globalstatistics/", "");
        rankedEntry = new RankedEntry(rank, score, name, playerId);
        return rankedEntry;
    }
}
