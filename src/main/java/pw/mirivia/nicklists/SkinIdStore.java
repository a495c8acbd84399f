package pw.mirivia.nicklists;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import pw.mirivia.config.IconRule;
import pw.mirivia.config.Skin2;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.core.ResultFuture;
import pw.mirivia.core.StickerTag;
import pw.mirivia.http.ErrorListener;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.http.ResponseListener;
import pw.mirivia.net.Urls;

/**
 * Holds what the nick lists give: which nick wears which skin, how skins are drawn, the clans,
 * the sticker sets and the chat styles, and the player's own skins and clans. NickListUpdater
 * fills it; cells, the packet reader, the popups and the texture service read it.
 */
public class SkinIdStore {
    private ObjectMap<Integer, String> nickSkinIds;
    /** nickSkinIds the other way round: nick to skin id. */
    private final ObjectMap<String, Integer> skinIdsByNick = new ObjectMap<String, Integer>();
    private ObjectMap stickerManagement = new ObjectMap();
    private ObjectMap serverskinsPers = new ObjectMap();
    private ObjectMap serverskinsPersHD = new ObjectMap();
    private ObjectMap serverskinsClan = new ObjectMap();
    private ObjectMap clansIds = new ObjectMap();
    private Array animatedNames = new Array();
    private ObjectMap animatedFiles = new ObjectMap();
    private ObjectMap animatedFadeOut = new ObjectMap();
    private ObjectMap animatedSpeed = new ObjectMap();
    private ObjectMap animatedFirstFrameDelay = new ObjectMap();
    private ObjectMap animatedFadingColors = new ObjectMap();
    private String[] invisibleNicks = new String[0];
    private String[] transparentNicks = new String[0];
    private String[] rotatingNicks = new String[0];
    private String[] battleRatingServers = new String[0];
    private String[] admins = new String[0];
    private String[] mods = new String[0];
    private Array squareSkins = new Array();
    private Array<StickerTag> stickerSetsTags;
    private Array<StickerTag> stickerSetsCategories;
    private Array<StickerSet> stickerSets = new Array<StickerSet>();
    private Array<StickerSet> stickerSetsExtended = new Array<StickerSet>();
    private ObjectMap<String, Array> coloredChatNicks = new ObjectMap<String, Array>();
    private int[] clanTransparentNicks = new int[0];
    private final IntMap<StickerTag> firstGroupTags = new IntMap<StickerTag>();
    private final IntMap<StickerTag> secondGroupTags = new IntMap<StickerTag>();
    /** Skins made for names so far; dropped whenever a list changes. */
    private final ObjectMap<String, Skin2> skinsByName = new ObjectMap<String, Skin2>();
    private final Array skins = new Array();
    private final Array clans = new Array();
    private final Array<String> completedChallenges = new Array<String>();
    private long skinOverrideTime;
    private boolean loggedIn;
    private boolean loading;
    private int balance;
    private int donatedTotal;

    // ---- filled by NickListUpdater

    public final synchronized void setNickSkinIds(ObjectMap<Integer, String> nickSkinIds) {
        this.nickSkinIds = nickSkinIds;
        skinIdsByNick.clear();
        for (ObjectMap.Entry<Integer, String> entry : nickSkinIds.entries()) {
            skinIdsByNick.put(entry.value, entry.key);
        }
        skinsByName.clear();
    }

    public final synchronized void setStickerManagement(ObjectMap stickerManagement) {
        this.stickerManagement = stickerManagement;
    }

    public final synchronized void setServerskinsPers(ObjectMap serverskinsPers) {
        this.serverskinsPers = serverskinsPers;
        skinsByName.clear();
    }

    public final synchronized void setServerskinsPersHD(ObjectMap serverskinsPersHD) {
        this.serverskinsPersHD = serverskinsPersHD;
        skinsByName.clear();
    }

    public final synchronized void setServerskinsClan(ObjectMap serverskinsClan) {
        this.serverskinsClan = serverskinsClan;
    }

    public final synchronized void setClansIds(ObjectMap clansIds) {
        this.clansIds = clansIds;
    }

    public final synchronized void setAnimatedNicks(Array names, ObjectMap files, ObjectMap fadeOut, ObjectMap speed, ObjectMap firstFrameDelay, ObjectMap fadingColors) {
        this.animatedNames = names;
        this.animatedFiles = files;
        this.animatedFadeOut = fadeOut;
        this.animatedSpeed = speed;
        this.animatedFirstFrameDelay = firstFrameDelay;
        this.animatedFadingColors = fadingColors;
        skinsByName.clear();
    }

    /** animated_new.js's fade-out time (ms) for the animated nick; 0 where it gives none. */
    public final synchronized int getAnimationFadeOut(String name) {
        return animatedValue(animatedFadeOut, name);
    }

    /** animated_new.js's first-frame delay (ms) for the animated nick; 0 where it gives none. */
    public final synchronized int getAnimationFirstFrameDelay(String name) {
        return animatedValue(animatedFirstFrameDelay, name);
    }

    /** animated_new.js's fading colours (not 0: on) for the animated nick; 0 where it gives none. */
    public final synchronized int getAnimationFadingColors(String name) {
        return animatedValue(animatedFadingColors, name);
    }

    private static int animatedValue(ObjectMap values, String name) {
        Object value = values.get(name);
        return value == null ? 0 : (Integer) value;
    }

    public final synchronized void setInvisibleNicks(String[] invisibleNicks) {
        this.invisibleNicks = invisibleNicks;
        skinsByName.clear();
    }

    public final synchronized void setTransparentNicks(String[] transparentNicks) {
        this.transparentNicks = transparentNicks;
        skinsByName.clear();
    }

    public final synchronized void setRotatingNicks(String[] rotatingNicks) {
        this.rotatingNicks = rotatingNicks;
        skinsByName.clear();
    }

    public final synchronized void setBattleRatingServers(String[] battleRatingServers) {
        this.battleRatingServers = battleRatingServers;
    }

    /** The servers that keep a battle rating (the statistics window asks for each). */
    public final synchronized String[] getBattleRatingServers() {
        return battleRatingServers;
    }

    public final synchronized void setAdmins(String[] admins) {
        this.admins = admins;
    }

    public final synchronized void setMods(String[] mods) {
        this.mods = mods;
    }

    public final synchronized void setSquareSkins(Array squareSkins) {
        this.squareSkins = squareSkins;
        skinsByName.clear();
    }

    public final synchronized void setStickerSetsTags(Array<StickerTag> tags) {
        this.stickerSetsTags = tags;
        putTags(firstGroupTags, tags);
    }

    public final synchronized void setStickerSetsCategories(Array<StickerTag> categories) {
        this.stickerSetsCategories = categories;
        putTags(secondGroupTags, categories);
    }

    public final synchronized void setStickerSets(Array<StickerSet> stickerSets) {
        this.stickerSets = stickerSets;
    }

    public final synchronized void setStickerSetsExtended(Array<StickerSet> stickerSetsExtended) {
        this.stickerSetsExtended = stickerSetsExtended;
    }

    public final synchronized void setColoredChatNicks(ObjectMap<String, Array> coloredChatNicks) {
        this.coloredChatNicks = coloredChatNicks;
    }

    /** The in-game update of the chat styles; same map as coloredchatnicks.txt. */
    public final void setChatStyles(ObjectMap<String, Array> styles) {
        setColoredChatNicks(styles);
    }

    public final synchronized void setClanTransparentNicks(int[] clanTransparentNicks) {
        this.clanTransparentNicks = clanTransparentNicks;
    }

    /** The tag of group "1" with this id; one not listed yet is made with no title. */
    public final synchronized StickerTag getFirstGroupTag(int id) {
        return getTag(firstGroupTags, id);
    }

    /** The category (group "2") with this id; one not listed yet is made with no title. */
    public final synchronized StickerTag getSecondGroupTag(int id) {
        return getTag(secondGroupTags, id);
    }

    private static StickerTag getTag(IntMap<StickerTag> tags, int id) {
        StickerTag tag = tags.get(id);
        if (tag == null) {
            tag = new StickerTag(id, null);
            tags.put(id, tag);
        }
        return tag;
    }

    private static void putTags(IntMap<StickerTag> tags, Array<StickerTag> list) {
        if (list != null) {
            for (StickerTag tag : list) {
                tags.put(tag.getId(), tag);
            }
        }
    }

    // ---- read by cells, the packet reader and the texture service

    /** True once the nick id list has arrived. */
    public final synchronized boolean isLoaded() {
        return nickSkinIds != null;
    }

    /**
     * The skin the nick wears (nick ids, then personal and HD server skins), with how it is drawn;
     * null for a nick no list names.
     */
    public final synchronized Skin2 findSkin(String name) {
        Skin2 skin = skinsByName.get(name);
        if (skin != null) {
            return skin;
        }
        int skinId = skinIdsByNick.get(name, 0);
        if (skinId == 0 && serverskinsPers.containsKey(name)) {
            skinId = (Integer) serverskinsPers.get(name);
        }
        if (skinId == 0 && serverskinsPersHD.containsKey(name)) {
            skinId = (Integer) serverskinsPersHD.get(name);
        }
        boolean animated = animatedNames.contains(name, false);
        if (skinId == 0 && !animated) {
            return null;
        }
        String file = animated ? (String) animatedFiles.get(name, name) : null;
        Integer speed = (Integer) animatedSpeed.get(name);
        skin = new Skin2(name, 0, skinId, squareSkins.contains(name, false), Arrays.binarySearch(rotatingNicks, name) >= 0, file, speed == null ? 0 : speed, Arrays.binarySearch(invisibleNicks, name) >= 0, Arrays.binarySearch(transparentNicks, name) >= 0);
        skinsByName.put(name, skin);
        return skin;
    }

    public final Skin2 findByName(String name) {
        return findSkin(name);
    }

    public final Skin2 find(String name) {
        return findSkin(name);
    }

    /** The clan whose clan skin has this id, or null when no clan wears it. */
    public final synchronized IconRule findIconRule(int skinId) {
        for (Object item : serverskinsClan.entries()) {
            ObjectMap.Entry entry = (ObjectMap.Entry) item;
            if (((Integer) entry.value).intValue() == skinId) {
                return new IconRule((String) entry.key, skinId, Arrays.binarySearch(clanTransparentNicks, skinId) >= 0);
            }
        }
        return null;
    }

    /** Chat style group "inverted" of coloredchatnicks.txt. */
    public final synchronized boolean isInvertedName(String name) {
        Array names = coloredChatNicks.get("inverted");
        return names != null && names.contains(name, false);
    }

    /** Chat style group "rainbow" of coloredchatnicks.txt. */
    public final synchronized boolean isRainbowName(String name) {
        Array names = coloredChatNicks.get("rainbow");
        return names != null && names.contains(name, false);
    }

    /** The sticker sets of sticker_sets.txt. */
    public final synchronized Array<StickerSet> getStickerSets() {
        return stickerSets;
    }

    /** The sticker set with this id (extended list first), or null. */
    public final synchronized ItemCatalog findCatalog(int id) {
        for (StickerSet set : stickerSetsExtended) {
            if (set.getId() == id) {
                return set;
            }
        }
        for (StickerSet set : stickerSets) {
            if (set.getId() == id) {
                return set;
            }
        }
        return null;
    }

    // ---- the player's own account

    /** True once the account's login has succeeded. */
    public final synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /** The player's own skins (Skin2 entries); empty until an account fills it. */
    public final Array getSkins() {
        return skins;
    }

    /** The player's own clans (IconRule entries); empty until an account fills it. */
    public final Array getClans() {
        return clans;
    }

    public final Array getSkinOverrides() {
        return skins;
    }

    public final Array getIconRules() {
        return clans;
    }

    public final synchronized int getDonatedTotal() {
        return donatedTotal;
    }

    /** The account's balance in coins. */
    public final synchronized int getBalance() {
        return balance;
    }

    public final synchronized void setBalance(int balance) {
        this.balance = balance;
    }

    /** True while the account's login is awaited. */
    public final synchronized boolean isLoading() {
        return loading;
    }

    /**
     * Posts the account's login (action "login", id, pass) to the stats endpoint. The answer fills
     * the account (clans, skins, balance, donated total, sticker cashback), keeps the id and the
     * account's password in the settings and logs in; an answer with an "error" leaves the player
     * logged out. The result, set on the render thread, is null on success, else the message.
     */
    public final ResultFuture logIn(final String id, final String pass) {
        final ResultFuture result = new ResultFuture();
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("action", "login");
        form.put("id", id);
        form.put("pass", pass);
        HttpRequest request = new HttpRequest("POST", Urls.getStatsUrl(), form);
        synchronized (this) {
            loading = true;
        }
        request.addResponseListener(new ResponseListener() {
            @Override
            public boolean onResponse(String response) {
                final JsonValue answer = new JsonReader().parse(response);
                MainThreadScheduler.post(() -> {
                    if (!answer.has("error")) {
                        fill(answer);
                        GameContext.settings().setPlayerId(id);
                        GameContext.settings().setMasterPassword(pass);
                    }
                    synchronized (SkinIdStore.this) {
                        loading = false;
                    }
                    result.set(answer.getString("error", null));
                });
                return true;
            }
        });
        request.addErrorListener(new ErrorListener() {
            @Override
            public void onError(Throwable error) {
                MainThreadScheduler.post(() -> {
                    synchronized (SkinIdStore.this) {
                        loading = false;
                    }
                    result.set(String.valueOf(error.getMessage()));
                });
            }
        });
        request.send();
        return result;
    }

    /** The account as an answer of the stats endpoint gives it; it logs the player in. */
    public final synchronized void fill(JsonValue account) {
        balance = account.getInt("balance", 0);
        donatedTotal = account.getInt("donated", 0);
        GameContext.getAccount().setUserStickerCashback(account.getString("cashback", "0"));
        clans.clear();
        for (JsonValue clan = account.get("clans").child; clan != null; clan = clan.next) {
            clans.add(new IconRule(clan.getString("name"), clan.getInt("skin", 0), clan.getString("pass", ""), clan.getBoolean("favourite", false)));
        }
        skins.clear();
        for (JsonValue skin = account.get("skins").child; skin != null; skin = skin.next) {
            Skin2 own = new Skin2(skin.getString("name"), skin.getInt("skin", 0), skin.getString("pass", ""), skin.getBoolean("rotating", false), skin.getBoolean("favourite", false));
            own.setAccountOptions(skin.getInt("stickers", 0), skin.getBoolean("invisible", false), skin.getBoolean("locked", false));
            skins.add(own);
        }
        loggedIn = true;
    }

    /** Forgets the account: its id and password in the settings, its clans, skins and balance. */
    public final synchronized void logOut() {
        GameContext.settings().setPlayerId("");
        GameContext.settings().setMasterPassword("");
        GameContext.getAccount().setUserStickerCashback("0");
        clans.clear();
        skins.clear();
        balance = 0;
        donatedTotal = 0;
        loggedIn = false;
    }

    public final long getSkinOverrideTime() {
        return skinOverrideTime;
    }

    public final void setSkinOverrideTime(long skinOverrideTime) {
        this.skinOverrideTime = skinOverrideTime;
    }

    public final void completeChallenge(String id, Object data) {
        completedChallenges.add(id);
    }
}
