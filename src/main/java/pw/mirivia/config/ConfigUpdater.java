/*
 * Loads configuration text files from the current server and turns their contents into maps,
 * lists, tags and sticker sets. Each update method builds a GET request for one relative path
 * under ServerConnection.getServerUrl() and attaches a result handler and a response listener,
 * both built with this updater and that server URL. It then either hands a recently cached copy of
 * the same path straight to the response listener or sends the request. update() starts only the
 * nick-id, clan-id and colored-chat-nick loads; every other load runs only when its own method is
 * called. The static helpers turn raw config text into collections, and parseStickerSets also
 * resolves tag and category ids through the shared source field.
 */
package pw.mirivia.config;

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
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.GameClock;
import pw.mirivia.net.HttpRequest;
import pw.mirivia.net.ServerConnection;

/**
 * Its only state is the source that sticker parsing looks tags up in and the cache-age limit; each
 * load method builds its own request, so no load waits on another.
 */
final class ConfigUpdater {

    /**
     * Read only by parseStickerSets, and only when a set lists tag or category ids; it is set once
     * in the constructor and not checked for null here, so a null source fails only when such a
     * set is parsed.
     */
    ConfigSource source;

    /**
     * Age limit in milliseconds for reusing a cached file: a copy last modified 400 ms ago is
     * handed to the listener, while one modified 1500 ms ago is ignored and the network is used.
     * At 1000 ms the cache only saves a request when the same config is loaded again within about
     * a second.
     */
    private long maxCacheAge = 1000l;

    public ConfigUpdater(ConfigSource source) {
        this.source = source;
    }

    /**
     * Starts three loads one after another. A load served from cache reaches its listener before
     * this returns, while one that is sent depends on the request completing, so callers cannot
     * rely on all three being applied when update() returns.
     */
    public final void update() {
        updateNicksIds();
        updateClansIds();
        updateColoredChatNicks();
    }

    /**
     * Pattern shared by every update method below: the same relative path is both the URL tail and
     * the cache key, so the cached file checked is the one stored under the path being downloaded.
     */
    final void updateNicksIds() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/nicksidsmobile_case.txt";
        String url = server + configName;
        // The handlers are attached before the cache check because the cached path reuses
        // request.getResponseListener() to deliver the text; moving these lines below the check
        // would leave it without the listener set here.
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new NicksIdsResultHandler(this, server));
        request.setResponseListener(new NicksIdsResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
           // Compares wall-clock time with the file's modification time. A modification time in
           // the future gives a negative age, which also passes. java.io.File.lastModified()
           // returns 0 when the time cannot be read, which makes the age huge and forces a
           // download.
           if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
               try {
                   // readString(null) reads with the default charset. The cached text goes to the
                   // same listener a network response would reach, and returning here skips the
                   // request entirely.
                   request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                   return;
               } catch (Exception e) {
                   // The try covers both the read and the listener's handling of the cached text,
                   // so a failure in either is only logged and control falls through to sending
                   // the request.
                   Gdx.app.error("updateNicksIds", "cache read error", e);
               }
           }
        }


        // Reached when no cached copy exists, when it is maxCacheAge or older, or when using it
        // threw.
        request.send();
    }


    /**
     * Same cache-or-send sequence as updateNicksIds for the sticker management file; update() does
     * not start it, so it runs only when called directly.
     */
    final void updateStickerManagement() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/sticker_management.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new StickerManagementResultHandler(this, server));
        request.setResponseListener(new StickerManagementResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerManagement", "cache read error", e);
                }
            }
        }


        request.send();
    }


    /**
     * HD counterpart of updateServerskinsPers: the two differ only in path and in the handler pair
     * attached, and each is cached separately under its own path.
     */
    final void updateServerskinsPersHD() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/serverskinsHD_pers_nocode_case.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new ServerskinsPersHDResultHandler(this, server));
        request.setResponseListener(new ServerskinsPersHDResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateServerskinsPersHD", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Same sequence for the non-HD personal server-skin file; its cache entry is independent of
     * the HD one.
     */
    final void updateServerskinsPers() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/serverskins_pers_nocode_case.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new ServerskinsPersResultHandler(this, server));
        request.setResponseListener(new ServerskinsPersResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateServerskinsPers", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Fetches a .js path; its text reaches the listener as-is, whether it comes from the cache or
     * the network.
     */
    final void updateAnimatedNicks() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/animated_new.js";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new AnimatedNicksResultHandler(this, server));
        request.setResponseListener(new AnimatedNicksResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateAnimatedNicks", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Unlike most loads, this one appends an hour stamp to the URL so the requested address
     * changes once per server hour. The cache check still uses the bare path, so the stamp affects
     * only the network request.
     */
    final void updateInvisibleNicks() {

        // yyyyMMddHH gives ten digits at hour resolution. SimpleDateFormat formats in the default
        // time zone, so clients in different zones can send different stamps for the same instant.
        // A new instance per call means calls share no formatter state.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
        AppConfig.getInstance();
        String date = format.format(GameClock.getServerTime().getTime());

        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/invisiblenicks.js";
        // With hour stamp S the URL is server + "engine/formobile/invisiblenicks.js?time=" + S, so
        // every call within the same server hour requests an identical URL.
        String url = server + configName + "?time=" + date;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new InvisibleNicksResultHandler(this, server));
        request.setResponseListener(new InvisibleNicksResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateInvisibleNicks", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Uses the same hour-stamped URL scheme as updateInvisibleNicks, with its own path and handler
     * pair.
     */
    final void updateTransparentNicks() {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
        AppConfig.getInstance();
        String date = format.format(GameClock.getServerTime().getTime());

        // The stamp is again left out of configName, so the cached file is looked up without it.
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/transparentnicks.js";
        String url = server + configName + "?time=" + date;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new TransparentNicksResultHandler(this, server));
        request.setResponseListener(new TransparentNicksResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateTransparentNicks", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Unlike the invisible and transparent nick loads, this .js load adds no time query, so its
     * URL is fixed for a given server.
     */
    final void updateRotatingNicks() {

        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/rotatingskins.js";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new RotatingNicksResultHandler(this, server));
        request.setResponseListener(new RotatingNicksResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateRotatingNicks", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * The method name and the fetched path differ: the path decides what is downloaded, and the
     * JointConfig handler pair decides how it is applied.
     */
    final void updateJointConfigFile() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/battleratingservers.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new JointConfigResultHandler(this, server));
        request.setResponseListener(new JointConfigResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateJointConfigFile", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Fetches the square-skin JSON text; the listener receives it unparsed.
     */
    final void updateSquareSkins() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/squareskins_json.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new SquareSkinsResultHandler(this, server));
        request.setResponseListener(new SquareSkinsResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateSquareSkins", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Same sequence for the multi-skin JSON text, cached under its own path.
     */
    final void updateMultiSkins() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/multiskins_json.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new MultiSkinsResultHandler(this, server));
        request.setResponseListener(new MultiSkinsResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateMultiSkins", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Loads the sticker set file with the StickerSets handler pair.
     */
    final void updateStickerSets() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/sticker_sets.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new StickerSetsResultHandler(this, server));
        request.setResponseListener(new StickerSetsResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerSets", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * The method name says categories while the fetched path is the sticker tags file; the handler
     * pair attached here decides how the text is used.
     */
    final void updateStickerSetsCategories() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/sticker_sets_tags.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new StickerSetsCategoriesResultHandler(this, server));
        request.setResponseListener(new StickerSetsCategoriesResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerSetsCategories", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Loads the extended sticker set file, cached independently of sticker_sets.txt.
     */
    final void updateStickerSetsExtended() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/sticker_sets_extended.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new StickerSetsExtendedResultHandler(this, server));
        request.setResponseListener(new StickerSetsExtendedResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateStickerSetsExtended", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Second of the three loads started by update(); it runs whether or not the nick-id load
     * before it has finished.
     */
    final void updateClansIds() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/clansidsmobile.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new ClansIdsResultHandler(this, server));
        request.setResponseListener(new ClansIdsResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateClansIds", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Clan server-skin load; not started by update().
     */
    final void updateServerskinsClan() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/serverskins_clan_nocode.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new ServerskinsClanResultHandler(this, server));
        request.setResponseListener(new ServerskinsClanResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateServerskinsClan", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Clan variant of the transparent nick load, but without the hour-stamped query that
     * updateTransparentNicks adds.
     */
    final void updateClanTransparentNicks() {

        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/clantransparentnicks.js";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new ClanTransparentNicksResultHandler(this, server));
        request.setResponseListener(new ClanTransparentNicksResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateClanTransparentNicks", "cache read error", e);
                }
            }
        }


        request.send();
    }

    /**
     * Last of the three loads started by update().
     */
    final void updateColoredChatNicks() {
        final String server = ServerConnection.getServerUrl();
        String configName = "engine/formobile/coloredchatnicks.txt";
        String url = server + configName;
        HttpRequest request = new HttpRequest("GET", url, true);
        request.setResultHandler(new ColoredChatNicksResultHandler(this, server));
        request.setResponseListener(new ColoredChatNicksResponseListener(this, server));

        // check if config is cached and not outdated
        if (AppConfig.getInstance().getCache().getFile(configName).exists()) {
            if (System.currentTimeMillis() - AppConfig.getInstance().getCache().getFile(configName).file().lastModified() < maxCacheAge) {
                try {
                    request.getResponseListener().handleResponse(AppConfig.getInstance().getCache().getFile(configName).readString(null));
                    return;
                } catch (Exception e) {
                    Gdx.app.error("updateColoredChatNicks", "cache read error", e);
                }
            }
        }


        request.send();
    }

    // parses "name:id" lines into a map from id to name
    static ObjectMap parseIdToName(ConfigUpdater updater, String text) {
        // Trace of "bob:12\nann:7": colon 3 gives name "bob" and value "12" up to the newline at
        // 6; the next start is 7, colon 10 gives "ann", no newline remains so the value runs to
        // the end and gives "7". The result maps 12 to "bob" and 7 to "ann".
        ObjectMap map = new ObjectMap();
        int lineEnd = 0;
        int colon;
        // The colon search begins at start + 1, so a colon at the very start of a line is not
        // taken as the separator. The loop ends when no colon follows the current position.
        for (int start = 0; lineEnd != -1 && (colon = text.indexOf(':', start + 1)) != -1; start = lineEnd + 1) {
            String name = text.substring(start, colon);
            int valueStart = colon + 1;
            // The newline search begins one past the value's first character. When none remains,
            // the value runs to the end of the text and the next start lies beyond it, so the
            // following colon search returns -1 and the loop stops.
            if ((lineEnd = text.indexOf('\n', valueStart + 1)) == -1) {
                lineEnd = text.length();
            }
            // The value is trimmed, so a trailing \r or spaces do not break parseInt, but the name
            // is kept verbatim. A non-numeric value throws NumberFormatException out of the
            // method, and a repeated id keeps the last name.
            map.put(Integer.parseInt(text.substring(valueStart, lineEnd).trim()), name);
        }
        // Empty text, or text with no colon after its first character, gives an empty map.
        return map;
    }

    // parses "name:id" lines into a map from name to id
    static ObjectMap parseNameToId(ConfigUpdater updater, String text) {
        // Same scan as parseIdToName with key and value swapped.
        ObjectMap map = new ObjectMap();
        int lineEnd = 0;
        int colon;
        for (int start = 0; lineEnd != -1 && (colon = text.indexOf(':', start + 1)) != -1; start = lineEnd + 1) {
            String name = text.substring(start, colon);
            int valueStart = colon + 1;
            if ((lineEnd = text.indexOf('\n', valueStart + 1)) == -1) {
                lineEnd = text.length();
            }
            // The untrimmed name is the key, so "bob" and " bob" are different keys, and a
            // repeated name keeps the last id.
            map.put(name, Integer.parseInt(text.substring(valueStart, lineEnd).trim()));
        }
        return map;
    }

    // collects the non-empty contents of all single-quoted strings
    static Array parseSingleQuoted(ConfigUpdater updater, String text) {
        // The lazy .*? takes the shortest span between two quotes, and since . does not cross line
        // breaks, a quote never pairs with one on another line. For ['a','','b'] the matches are
        // 'a', '' and 'b'.
        Matcher matcher = Pattern.compile("'.*?'").matcher(text);
        Array array = new Array(true, 64);
        while (matcher.find()) {
            String quoted = matcher.group();
            String value = quoted.substring(1, quoted.length() - 1);
            // Empty quotes are dropped, so the example yields [a, b].
            if (value.length() != 0) {
                array.add(value);
            }
        }
        return array;
    }

    // collects all numbers that are followed by ';'
    static IntArray parseIdsBeforeSemicolon(ConfigUpdater updater, String text) {
        // The lookahead requires a ';' right after the digits without consuming it. In "12;abc
        // 5;7" the result is 12 and 5, and 7 is skipped; digits at the end of a longer token also
        // match, so "x34;" gives 34.
        Matcher matcher = Pattern.compile("\\d+(?=;)").matcher(text);
        IntArray array = new IntArray(true, 32);
        while (matcher.find()) {
            // A number above Integer.MAX_VALUE throws NumberFormatException and aborts the whole
            // call.
            array.add(Integer.parseInt(matcher.group()));
        }
        return array;
    }

    /**
     * String.split drops trailing empty parts but keeps inner ones, so "a;;b;" gives [a, , b], and
     * an empty text gives one empty string. Parts are not trimmed.
     */
    static Array splitBySemicolon(ConfigUpdater updater, String text) {
        String[] parts = text.split(";");
        Array array = new Array(true, parts.length);
        for (int i = 0; i < parts.length; i++) {
            array.add(parts[i]);
        }
        return array;
    }

    /**
     * Same rules with ',' as separator: "1, 2," gives "1" and " 2", with the space kept.
     */
    static Array splitByComma(ConfigUpdater updater, String text) {
        String[] parts = text.split(",");
        Array array = new Array(true, parts.length);
        for (int i = 0; i < parts.length; i++) {
            array.add(parts[i]);
        }
        return array;
    }

    // collects the non-empty contents of all double-quoted strings, passed through the JSON reader
    static Array parseDoubleQuoted(ConfigUpdater updater, String text) {
        // Uses the same shortest-span, single-line matching as parseSingleQuoted, but for double
        // quotes.
        Matcher matcher = Pattern.compile("\".*?\"").matcher(text);
        Array array = new Array(true, 64);
        while (matcher.find()) {
            String quoted = matcher.group();
            String value = quoted.substring(1, quoted.length() - 1);
            if (value.length() != 0) {
                // Each value is parsed by a new JsonReader and stored as the parsed JsonValue's
                // toString(), not as the raw text. A value the reader cannot parse throws and
                // aborts the whole call.
                array.add(new JsonReader().parse(value).toString());
            }
        }
        return array;
    }

    static IntArray parseAllInts(ConfigUpdater updater, String text) {
        // Takes every digit run, with no handling of signs or separators: "-5, 10x20" gives 5, 10,
        // 20.
        Matcher matcher = Pattern.compile("[0-9]+").matcher(text);
        IntArray array = new IntArray(true, 32);
        while (matcher.find()) {
            array.add(Integer.parseInt(matcher.group()));
        }
        return array;
    }

    // reads the tag groups stored under the keys "1" and "2"; a missing group stays null
    static Array[] parseTagGroups(ConfigUpdater updater, String json) {
        Array firstGroup = null;
        Array secondGroup = null;
        // Parses the whole text once. The values under "1" and "2" are cast to JsonValue, so a
        // value of another type fails with ClassCastException.
        HashMap map = new Json().fromJson(HashMap.class, json);
        JsonValue first = (JsonValue) map.get("1");
        if (first != null) {
            // Each child's name is the tag id and its value is the title: for {"1":{"3":"cute"}}
            // the first group holds StickerTag(3, "cute"). A non-numeric name throws
            // NumberFormatException.
            firstGroup = new Array(first.size);
            Iterator iterator = first.iterator();
            while (iterator.hasNext()) {
                JsonValue entry = (JsonValue) iterator.next();
                int id = Integer.valueOf(entry.name);
                String title = entry.asString();
                firstGroup.add(new StickerTag(id, title));
            }
        }
        JsonValue second = (JsonValue) map.get("2");
        if (second != null) {
            // Handles key "2" the same way, into the second slot.
            secondGroup = new Array(second.size);
            Iterator iterator = second.iterator();
            while (iterator.hasNext()) {
                JsonValue entry = (JsonValue) iterator.next();
                int id = Integer.valueOf(entry.name);
                String title = entry.asString();
                secondGroup.add(new StickerTag(id, title));
            }
        }
        // Index 0 always comes from key "1" and index 1 from "2". Callers must null-check each,
        // because a missing key leaves null rather than an empty array.
        return new Array[]{firstGroup, secondGroup};
    }

    static Array parseStickerSets(ConfigUpdater updater, String json) {
        Array sets = new Array();
        // HashMap iteration order is unspecified, so the returned sets need not follow the order
        // of ids in the text.
        HashMap map = new Json().fromJson(HashMap.class, json);
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Each key is converted with toString and then parsed, so a non-numeric key throws
            // NumberFormatException.
            int id = Integer.valueOf(entry.getKey().toString());
            JsonValue value = (JsonValue) entry.getValue();
            // Missing fields fall back to an empty title, price 0 and not private.
            String title = value.getString("title", "");
            int price = value.getInt("price", 0);
            int isPrivate = value.getInt("private", 0);
            ObjectSet tags = null;
            ObjectSet categories = null;
            // tags and categories stay null, not empty, when "tags" or its sub-arrays are absent.
            // Because they are ObjectSets, ids that resolve to equal objects collapse into one
            // entry.
            JsonValue tagsValue = value.get("tags");
            int categoryId = 0;
            if (tagsValue != null) {
                JsonValue tagIds = tagsValue.get("1");
                if (tagIds != null) {
                    int[] ids = tagIds.asIntArray();
                    tags = new ObjectSet(ids.length);
                    for (int i = 0; i < ids.length; i++) {
                        // Ids are resolved through the shared source, so the tags obtained depend
                        // on what that source holds when this runs.
                        tags.add(updater.source.getTag(ids[i]));
                    }
                }
                JsonValue categoryIds = tagsValue.get("2");
                if (categoryIds != null) {
                    int[] ids = categoryIds.asIntArray();
                    categories = new ObjectSet(ids.length);
                    for (int i = 0; i < ids.length; i++) {
                        categories.add(updater.source.getCategory(ids[i]));
                        // categoryId ends as the last id listed: for "2":[4,9] it is 9, and with a
                        // missing or empty "2" array it stays 0.
                        categoryId = ids[i];
                    }
                }
            }
            // isPrivate != 0 turns the numeric flag into a boolean, so any nonzero "private" value
            // marks the set private.
            StickerSet set = new StickerSet(id, title, price, isPrivate != 0, tags, categories);
            set.setCategoryId(categoryId);
            sets.add(set);
        }
        return sets;
    }
}
