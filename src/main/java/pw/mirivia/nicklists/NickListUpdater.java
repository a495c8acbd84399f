/*
 * Refreshes nick, clan, skin and sticker lists that are published as text files under
 * engine/formobile on the server. Every update method builds a GET request and attaches a callback
 * that receives the text and a handler that receives failures. If the local file cache holds a
 * copy modified less than cacheMaxAge milliseconds ago, the method passes that text straight to
 * the callback and sends nothing. This class handles the nick-id list itself: it stores the parsed
 * map in the shared SkinIdStore and then chains the sticker-management update. It also retries the
 * animated-nick list on failure. The static parsers turn the file formats (name:id lines, quoted
 * lists, number lists, JSON tag maps) into libGDX collections.
 */
package pw.mirivia.nicklists;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.mirivia.core.Clock;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.core.StickerTag;
import pw.mirivia.http.ErrorListener;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.http.NetworkClient;
import pw.mirivia.http.ResponseListener;

/**
 * Acts as the response callback for the nick-id list and as the error listener for the
 * animated-nick list. Every other list gets its own callback and failure-handler objects, each
 * constructed with this instance.
 */
public class NickListUpdater implements ErrorListener, ResponseListener {
    /**
     * Age limit in milliseconds for using a cached copy instead of the network. A cached file last
     * modified 400 ms ago is read locally; one modified 1500 ms ago causes a request. The same
     * limit applies to every list.
     */
    private long cacheMaxAge = 1000;
    /**
     * Shared destination for parsed data. onResponse writes the nick-id map into it, and
     * parseStickerSets reads tags back from it, so sticker sets get whatever tags the store holds
     * at the moment they are parsed.
     */
    SkinIdStore store;

    public NickListUpdater(SkinIdStore store) {
        this.store = store;
    }

    /**
     * Starts only the nick-id, clan-id and colored-chat refreshes. Sticker management, for one, is
     * reached through onResponse after the nick ids rather than from here.
     */
    public final void updateAll() {
        updateNicksIds();
        updateClansIds();
        updateColoredChatNicks();
    }

    /**
     * Shows the steps every update method repeats: build the request, attach the callback and
     * failure handler, then use a fresh cached copy if there is one, or else send. Here the
     * callback is this object's onResponse, so a cache hit stores the ids and chains
     * updateStickerManagement inside this same call.
     */
    final void updateNicksIds() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/nicksidsmobile.txt", true);
        req.setValidator(this);
        req.setErrorListener(new NicksIdsErrorHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/nicksidsmobile.txt").exists()) {
            // The file's lastModified is compared with the wall clock, so only a copy written
            // within the last cacheMaxAge milliseconds counts as fresh.
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/nicksidsmobile.txt").file().lastModified() < cacheMaxAge) {
                try {
                    // Returns right after the callback, whatever it returns, so no request is sent
                    // on this path.
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/nicksidsmobile.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateNicksIds", "cache read error", e);
                }
            }
        }
        // Reached when there is no cached file, the file is too old, or using it threw.
        req.send();
    }

    /**
     * Chained from onResponse once the nick ids are handled. Unlike the nick-id list, its callback
     * and failure handler are separate objects.
     */
    final void updateStickerManagement() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/sticker_management.txt", true);
        req.setValidator(new StickerManagementCallback(this));
        req.setErrorListener(new StickerManagementFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_management.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_management.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_management.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerManagement", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Same cache-or-request flow as updateNicksIds, for the HD variant of the personal
     * server-skins list.
     */
    final void updateServerskinsPersHD() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/serverskinsHD_pers_nocode.txt", true);
        req.setValidator(new ServerskinsHDCallback(this));
        req.setErrorListener(new ServerskinsHDFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskinsHD_pers_nocode.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskinsHD_pers_nocode.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskinsHD_pers_nocode.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateServerskinsPersHD", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Same flow for the non-HD personal server-skins list, with its own callback and failure
     * handler.
     */
    final void updateServerskinsPers() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/serverskins_pers_nocode.txt", true);
        req.setValidator(new ServerskinsPersCallback(this));
        req.setErrorListener(new ServerskinsPersFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskins_pers_nocode.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskins_pers_nocode.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskins_pers_nocode.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateServerskinsPers", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Failure here goes to this class's onError, which requests the animated nicks again.
     */
    final void updateAnimatedNicks() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/animated_new.js", true);

        req.setValidator(new AnimatedNicksCallback(this));
        req.setErrorListener(this);

        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/animated_new.js").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/animated_new.js").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/animated_new.js").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateAnimatedNicks", "cache read error", e);
                }
            }
        }
        req.send();
    }

    final void updateInvisibleNicks() {
        final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH");
        GameContext.getInstance();
        // The yyyyMMddHH stamp has hour precision. The requested URL therefore stays the same
        // within one hour and changes when the hour changes.
        String time = df.format(Clock.now().getTime());
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/invisiblenicks.js?time=" + time, true);

        req.setValidator(new InvisibleNicksCallback(this));
        req.setErrorListener(new InvisibleNicksErrorHandler(this));

        // The cache lookup uses the path without the time query, so the hourly stamp plays no part
        // in the freshness check.
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/invisiblenicks.js").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/invisiblenicks.js").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/invisiblenicks.js").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateInvisibleNicks", "cache read error", e);
                }
            }
        }
        req.send();
    }

    final void updateTransparentNicks() {
        final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH");
        GameContext.getInstance();
        String time = df.format(Clock.now().getTime());
        // Carries the same hourly time query as the invisible-nick request; the cache check below
        // again uses the bare path.
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/transparentnicks.js?time=" + time, true);
        req.setValidator(new TransparentNicksCallback(this));
        req.setErrorListener(new TransparentNicksErrorHandler(this));

        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/transparentnicks.js").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/transparentnicks.js").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/transparentnicks.js").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateTransparentNicks", "cache read error", e);
                }
            }
        }
        req.send();
    }

    final void updateRotatingNicks() {
        // Requests the rotating-skins script with no query string, so only the cacheMaxAge check
        // decides between cached and remote text.
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/rotatingskins.js", true);

        req.setValidator(new RotatingNicksCallback(this));
        req.setErrorListener(new RotatingNicksErrorHandler(this));

        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/rotatingskins.js").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/rotatingskins.js").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/rotatingskins.js").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateRotatingNicks", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Its callback and handler types are named JointConfig, and its log tag is
     * updateJointConfigFile, so log output for this list appears under that tag and not under the
     * method name.
     */
    final void updateBattleRatingServers() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/battleratingservers.txt", true);
        req.setValidator(new JointConfigCallback(this));
        req.setErrorListener(new JointConfigErrorHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/battleratingservers.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/battleratingservers.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/battleratingservers.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateJointConfigFile", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Fetches the square-skins file; parseSquareSkins is the parser for its double-quoted JSON
     * entries.
     */
    final void updateSquareSkins() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/squareskins_json.txt", true);
        req.setValidator(new SquareSkinsCallback(this));
        req.setErrorListener(new SquareSkinsErrorHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/squareskins_json.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/squareskins_json.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/squareskins_json.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateSquareSkins", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Sticker sets, their tag file and the extended sets file each have separate requests,
     * callbacks and failure handlers, and none of them is started by updateAll.
     */
    final void updateStickerSets() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/sticker_sets.txt", true);
        req.setValidator(new StickerSetsMainCallback(this));
        req.setErrorListener(new StickerSetsFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerSets", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Loads the tag file whose JSON shape matches parseStickerSetsTagsAndCategories, with tag
     * groups keyed "1" and "2".
     */
    final void updateStickerSetsCategories() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/sticker_sets_tags.txt", true);
        req.setValidator(new StickerSetsCallback(this));
        req.setErrorListener(new StickerSetsCategoriesFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets_tags.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets_tags.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets_tags.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerSetsCategories", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Loads the extended sticker set file, whose JSON shape matches parseStickerSetsExtended.
     */
    final void updateStickerSetsExtended() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/sticker_sets_extended.txt", true);
        req.setValidator(new StickerSetsExtendedCallback(this));
        req.setErrorListener(new StickerSetsExtendedFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets_extended.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets_extended.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/sticker_sets_extended.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerSetsExtended", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Started by updateAll right after the nick ids. Its response goes to ClansIdsCallback;
     * parseClansIds handles the same name:id format as the nick list.
     */
    final void updateClansIds() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/clansidsmobile.txt", true);
        req.setValidator(new ClansIdsCallback(this));
        req.setErrorListener(new ClansIdsFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/clansidsmobile.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/clansidsmobile.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/clansidsmobile.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateClansIds", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Same cache-or-request flow, for the clan server-skins list.
     */
    final void updateServerskinsClan() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/serverskins_clan_nocode.txt", true);
        req.setValidator(new ServerskinsClanCallback(this));
        req.setErrorListener(new ServerskinsClanFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskins_clan_nocode.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskins_clan_nocode.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/serverskins_clan_nocode.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateServerskinsClan", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Fetches the clan transparent-nick script. Its format matches parseClanTransparentNicks,
     * which keeps only numbers followed by a semicolon.
     */
    final void updateClanTransparentNicks() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/clantransparentnicks.js", true);
        req.setValidator(new ClanTransparentNicksCallback(this));
        req.setErrorListener(new ClanTransparentNicksFailureHandler(this));
        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/clantransparentnicks.js").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/clantransparentnicks.js").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/clantransparentnicks.js").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateClanTransparentNicks", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * Started last by updateAll, with the same cache-or-request flow as the other lists.
     */
    final void updateColoredChatNicks() {
        HttpRequest req = new HttpRequest("GET", NetworkClient.getBaseUrl() + "engine/formobile/coloredchatnicks.txt", true);

        req.setValidator(new ColoredChatNicksCallback(this));
        req.setErrorListener(new ColoredChatNicksFailureHandler(this));

        if (GameContext.getInstance().getFileCache().getFile("engine/formobile/coloredchatnicks.txt").exists()) {
            if (System.currentTimeMillis() - GameContext.getInstance().getFileCache().getFile("engine/formobile/coloredchatnicks.txt").file().lastModified() < cacheMaxAge) {
                try {
                    req.getValidator().onResponse(GameContext.getInstance().getFileCache().getFile("engine/formobile/coloredchatnicks.txt").readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateColoredChatNicks", "cache read error", e);
                }
            }
        }
        req.send();
    }

    /**
     * These static entry points and the instance wrappers below only delegate to the parsers
     * further down. Of those parsers, only parseStickerSets reads the updater argument, through
     * its store.
     */
    static Array<String> parseSkinList(NickListUpdater updater, String text) {
        return parseSingleQuoted(updater, text);
    }

    static Array<String> parseServerList(NickListUpdater updater, String text) {
        return splitByComma(updater, text);
    }

    static Array<String> parseNameList(NickListUpdater updater, String text) {
        return splitBySemicolon(updater, text);
    }

    static Array<String> parseSquareSkins(NickListUpdater updater, String text) {
        return parseDoubleQuotedJson(updater, text);
    }

    /**
     * The instance wrappers pass this as the updater, so callbacks holding this object can parse
     * without the static signatures.
     */
    final Array<String> parseStrings(String text) {
        return parseSingleQuoted(this, text);
    }

    final IntArray parseInts(String text) {
        return parseInts(this, text);
    }

    final ObjectMap<String, Integer> parseSkinsMap(String text) {
        return parseNameToId(this, text);
    }

    final ObjectMap<Integer, String> parseClansIds(String text) {
        return parseIdToName(this, text);
    }

    final IntArray parseClanTransparentNicks(String text) {
        return parseSemicolonTerminatedInts(this, text);
    }

    /**
     * Returns a raw two-element array: index 0 holds the group "1" tags and index 1 the group "2"
     * tags, and either may be null.
     */
    final Array[] parseStickerSetsTagsAndCategories(String json) {
        return parseTagGroups(this, json);
    }

    final Array<StickerSet> parseStickerSetsExtended(String json) {
        return parseStickerSets(this, json);
    }

    // Parses "name:id" lines into a map from id to name.
    static ObjectMap<Integer, String> parseIdToName(NickListUpdater updater, String list) {
        ObjectMap<Integer, String> skins = new ObjectMap<Integer, String>();
        int pos = 0;
        int p = 0;
        // Trace for "ab:5\ncd:7": the colon at 2 gives name "ab" and id "5", and pos moves to 5.
        // The colon at 7 gives "cd" and id "7", with the id running to the end of the text. No
        // further colon exists, so the result is {5:"ab", 7:"cd"}. Searching from pos + 1 means a
        // name has at least one character.
        while (pos != -1 && (p = list.indexOf(":", pos + 1)) != -1) {
            final String name = list.substring(pos, p);
            int id = p + 1;
            // Searching from id + 1 gives every id at least one character. A last line without a
            // newline runs to the end of the text, and trim removes a trailing \r or spaces from
            // the id only.
            p = list.indexOf("\n", id + 1);
            if (p == -1) p = list.length();
            final String idStr = list.substring(id, p).trim();
            // A non-numeric id throws NumberFormatException out of the method, and the entries
            // parsed so far are lost with the local map.
            final int skinId = Integer.parseInt(idStr);
            // A repeated id keeps the name from its last line.
            skins.put(skinId, name);
            pos = p + 1;
        }
        return skins;
    }

    // Parses "name:id" lines into a map from name to id.
    static ObjectMap<String, Integer> parseNameToId(NickListUpdater updater, String list) {
        ObjectMap<String, Integer> ids = new ObjectMap<String, Integer>();
        int pos = 0;
        int p = 0;
        while (pos != -1 && (p = list.indexOf(":", pos + 1)) != -1) {
            // Names are not trimmed. Any text between the previous newline and the colon becomes
            // part of the key, including the newline of an extra blank line, as in "\ncd".
            final String name = list.substring(pos, p);
            int id = p + 1;
            p = list.indexOf("\n", id + 1);
            if (p == -1) p = list.length();
            final String idStr = list.substring(id, p).trim();
            // A repeated name keeps the id from its last line; a non-numeric id throws
            // NumberFormatException.
            ids.put(name, Integer.parseInt(idStr));
            pos = p + 1;
        }
        return ids;
    }

    // Collects the non-empty contents of all single-quoted strings.
    static Array<String> parseSingleQuoted(NickListUpdater updater, String text) {
        // The match is non-greedy, and '.' does not match a newline, so each match ends at the
        // next quote on the same line. For "'a','','b'" the matches are 'a', '' and 'b', giving
        // ["a", "b"].
        Matcher matcher = Pattern.compile("'.*?'").matcher(text);
        Array<String> result = new Array<String>(true, 64);
        while (matcher.find()) {
            String quoted = matcher.group();
            // Drops the surrounding quotes; the empty pair '' leaves an empty value that is
            // skipped below.
            String value = quoted.substring(1, quoted.length() - 1);
            if (value.length() != 0) {
                result.add(value);
            }
        }
        return result;
    }

    // Collects all numbers that are directly followed by a semicolon.
    static IntArray parseSemicolonTerminatedInts(NickListUpdater updater, String text) {
        // The lookahead requires a semicolon but does not consume it. "12;34,56;" yields [12, 56],
        // because 34 is followed by a comma, and "x7;" still yields 7.
        Matcher matcher = Pattern.compile("\\d+(?=;)").matcher(text);
        IntArray result = new IntArray(true, 32);
        while (matcher.find()) {
            // A digit run too long for an int makes parseInt throw NumberFormatException.
            result.add(Integer.parseInt(matcher.group()));
        }
        return result;
    }

    static Array<String> splitBySemicolon(NickListUpdater updater, String text) {
        // String.split drops trailing empty pieces but keeps inner ones. "a;b;" gives ["a","b"],
        // "a;;b" gives ["a","","b"], and empty text gives one empty string.
        String[] parts = text.split(";");
        Array<String> result = new Array<String>(true, parts.length);
        for (int i = 0; i < parts.length; i++) {
            result.add(parts[i]);
        }
        return result;
    }

    static Array<String> splitByComma(NickListUpdater updater, String text) {
        // Follows the same split rules with commas, and pieces are not trimmed, so "s1, s2" yields
        // "s1" and " s2".
        String[] parts = text.split(",");
        Array<String> result = new Array<String>(true, parts.length);
        for (int i = 0; i < parts.length; i++) {
            result.add(parts[i]);
        }
        return result;
    }

    // Collects all non-empty double-quoted strings, each passed through the JSON reader.
    static Array<String> parseDoubleQuotedJson(NickListUpdater updater, String text) {
        // Each non-greedy match ends at the next double quote on the same line.
        Matcher matcher = Pattern.compile("\".*?\"").matcher(text);
        Array<String> result = new Array<String>(true, 64);
        while (matcher.find()) {
            String quoted = matcher.group();
            String value = quoted.substring(1, quoted.length() - 1);
            if (value.length() != 0) {
                // Each quoted body is parsed on its own as JSON text and turned back into a string
                // by JsonValue.toString. A body the reader cannot parse throws and ends the whole
                // parse.
                result.add(new JsonReader().parse(value).toString());
            }
        }
        return result;
    }

    static IntArray parseInts(NickListUpdater updater, String text) {
        // Signs and decimal points are not part of any match: "-5, 2.5" yields 5, 2 and 5.
        Matcher matcher = Pattern.compile("[0-9]+").matcher(text);
        IntArray result = new IntArray(true, 32);
        while (matcher.find()) {
            result.add(Integer.parseInt(matcher.group()));
        }
        return result;
    }

    // Reads the tag groups "1" and "2"; a missing group stays null.
    static Array[] parseTagGroups(NickListUpdater updater, String json) {
        Array<StickerTag> firstGroup = null;
        Array<StickerTag> secondGroup = null;
        // The code casts each group value in the resulting map to JsonValue.
        HashMap map = new Json().fromJson(HashMap.class, json);
        JsonValue first = (JsonValue) map.get("1");
        if (first != null) {
            firstGroup = new Array<StickerTag>(first.size);
            // Each child's name is the tag id and its value is the title, so {"1":{"3":"Cats"}}
            // gives one StickerTag with id 3. A non-numeric name throws NumberFormatException.
            for (JsonValue entry : first) {
                int id = Integer.valueOf(entry.name);
                String title = entry.asString();
                firstGroup.add(new StickerTag(id, title));
            }
        }
        JsonValue second = (JsonValue) map.get("2");
        if (second != null) {
            secondGroup = new Array<StickerTag>(second.size);
            for (JsonValue entry : second) {
                int id = Integer.valueOf(entry.name);
                String title = entry.asString();
                secondGroup.add(new StickerTag(id, title));
            }
        }
        // A group missing from the JSON stays null in its slot instead of becoming an empty array.
        return new Array[]{firstGroup, secondGroup};
    }

    static Array<StickerSet> parseStickerSets(NickListUpdater updater, String json) {
        Array<StickerSet> sets = new Array<StickerSet>();
        HashMap map = new Json().fromJson(HashMap.class, json);
        // HashMap iteration order is unspecified, so the returned sets need not follow the order
        // of keys in the JSON.
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            int id = Integer.valueOf(entry.getKey().toString());
            JsonValue value = (JsonValue) entry.getValue();
            // Missing fields fall back to an empty title, a price of 0 and a private flag of 0.
            // Any nonzero private value becomes true below.
            String title = value.getString("title", "");
            int price = value.getInt("price", 0);
            int isPrivate = value.getInt("private", 0);
            ObjectSet firstGroupTags = null;
            ObjectSet secondGroupTags = null;
            JsonValue tags = value.get("tags");
            int lastSecondGroupTagId = 0;
            if (tags != null) {
                JsonValue first = tags.get("1");
                if (first != null) {
                    int[] ids = first.asIntArray();
                    firstGroupTags = new ObjectSet(ids.length);
                    for (int i = 0; i < ids.length; i++) {
                        // Tag ids are resolved through the store at parse time. The ObjectSet
                        // collapses duplicate ids, as well as different ids that resolve to the
                        // same tag object.
                        firstGroupTags.add(updater.store.getFirstGroupTag(ids[i]));
                    }
                }
                JsonValue second = tags.get("2");
                if (second != null) {
                    int[] ids = second.asIntArray();
                    secondGroupTags = new ObjectSet(ids.length);
                    for (int i = 0; i < ids.length; i++) {
                        secondGroupTags.add(updater.store.getSecondGroupTag(ids[i]));
                        // Keeps only the last id in group "2": [4, 9] leaves 9. It stays 0 when
                        // there are no tags or no group "2".
                        lastSecondGroupTagId = ids[i];
                    }
                }
            }
            StickerSet set = new StickerSet(id, title, price, isPrivate != 0, firstGroupTags, secondGroupTags);
            set.setSecondGroupTagId(lastSecondGroupTagId);
            sets.add(set);
        }
        return sets;
    }

    @Override
    public boolean onResponse(String response) {
        // An empty body is rejected without touching the store. RetryUpdateTask repeats
        // updateNicksIds one second later on the main thread, and the sticker-management chain is
        // not started.
        if (response.length() == 0) {
            Gdx.app.error("updateNicksIds", "empty response");
            MainThreadScheduler.postDelayed(1000, new RetryUpdateTask(this));
            return false;
        }
        // Parsing happens before storing, so a malformed id line throws out of onResponse and the
        // store keeps its previous map.
        ObjectMap<Integer, String> skins = parseIdToName(this, response);
        // The map is stored even when it is empty; only the success log and NicksMobileWriter
        // depend on at least one entry.
        store.setNickSkinIds(skins);
        if (skins.size>0) {
            Gdx.app.log("updateNicksIds", "done (" + skins.size + " skins)");
            // NicksMobileWriter receives the raw response text and runs later on the main thread,
            // not inside this call.
            MainThreadScheduler.post(new NicksMobileWriter(this, response));
        }
        else Gdx.app.error("updateNicksIds", "done (" + skins.size + " skins)");
        // Runs after any non-empty response, whether or not any ids were parsed from it.
        updateStickerManagement();
        return true;
    }

    /**
     * Registered as the error handler in updateAnimatedNicks, hence the log tag. It waits a second
     * and then requests the animated nicks again.
     */
    @Override
    public void onError(Throwable throwable) {
        Gdx.app.error("updateAnimatedNicks", "failed");
        try {
            // Sleeps on whatever thread delivers the error, blocking it for the full second before
            // the next request.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {Gdx.app.error("Thread", "sleep", ex);
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // higher up the same thread can still see it.
            Thread.currentThread().interrupt();
            return;
        }
        // Without an interrupt, the chain continues.
        updateAnimatedNicks();
    }


}
