/*
 * Holds the player's settings in memory, loads them from a libGDX Preferences store in the
 * constructor and writes them back through setters. A setter for a stored setting updates its
 * field when it has one, puts its key and flushes in the same call, so the store never lags behind
 * a change made here. Colours travel as RGBA8888 ints, enums as their constant names, and the
 * saved nick list as one JSON object string. Many later methods have no field behind them: they
 * read or write the store directly, so they see every write to their key at once. A last group
 * holds session state for the server exchange, kept only in fields and lost when the object goes.
 */
package pw.mirivia.core;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import pw.mirivia.localization.Language;

/**
 * The player's settings: one field per setting, each kept under its own name in the libGDX
 * Preferences "game.settings" (the launcher puts them under ~/mirivia_data and reads the window
 * keys fullscreen, borderless, vsync and msaa from the same file). A setter stores its value at
 * once. Where the parts call one setting by another name, that name is a one-line delegate below
 * the fields' own accessors.
 */
public class GameSettings {
    /**
     * The one store behind every stored setting. Fields and keys stay equal only through the
     * setters of this object; if other code writes the same Preferences, the fields here do not
     * follow until a new GameSettings is built.
     */
    private final Preferences prefs;
    private boolean altPort;
    private boolean androidMouse;
    private boolean animatedSkins;
    private boolean autoW;
    private boolean autoWAlternative;
    private boolean autoWSecondMode;
    private boolean azertyFix;
    /**
     * Colour settings come in pairs: the Color and a flag for whether it is used. The Color keeps
     * its value while the flag is off, so turning the flag on again restores the last pick.
     */
    private Color beamColor;
    private boolean beamColorEnabled;
    private Color blobBorderColor;
    private boolean blobBorderColorEnabled;
    private boolean bombRotation;
    private boolean borderless;
    private boolean bottomTop;
    private Color button10Color;
    private boolean button10ColorEnabled;
    private Color button11Color;
    private boolean button11ColorEnabled;
    private Color button12Color;
    private boolean button12ColorEnabled;
    private Color button13Color;
    private boolean button13ColorEnabled;
    private Color button1Color;
    private boolean button1ColorEnabled;
    private Color button2Color;
    private boolean button2ColorEnabled;
    private Color button3Color;
    private boolean button3ColorEnabled;
    private Color button4Color;
    private boolean button4ColorEnabled;
    private Color button5Color;
    private boolean button5ColorEnabled;
    private Color button6Color;
    private boolean button6ColorEnabled;
    private Color button7Color;
    private boolean button7ColorEnabled;
    private Color button8Color;
    private boolean button8ColorEnabled;
    private Color button9Color;
    private boolean button9ColorEnabled;
    private boolean censorChat;
    private boolean chatDisabled;
    private boolean chatOnTop;
    private boolean chatOverlay;
    private float colorOffsetX;
    private float colorOffsetY;
    private boolean coordinateGrid;
    private Color coordinateGridColor;
    private boolean coordinateGridColorEnabled;
    private Color crosshairColor;
    private boolean crosshairColorEnabled;
    private boolean crosshairLarge;
    /**
     * Stored as the exact string given, "circle" until set; getShape hands it out unchanged.
     */
    private String crosshairType;
    private Color customBackgroundColor;
    private boolean customBackgroundEnabled;
    private Color customBombsColor;
    private boolean customBombsEnabled;
    private boolean customColors;
    private Color customFoodColor;
    private boolean customFoodEnabled;
    private Color customGridColor;
    private boolean customGridEnabled;
    private Color customWColor;
    private boolean customWEnabled;
    private boolean defaultWindowed;
    private boolean disableGrid;
    private boolean downloadSkins;
    private boolean downloadStickers;
    private boolean alternateBombSkin;
    private Color dualSelectedColor;
    private boolean dualSelectedColorEnabled;
    private Color dualTeamColor;
    private boolean dualTeamColorEnabled;
    private boolean fastLogin;
    private boolean feedByMouse;
    private boolean fixedJoystick;
    private boolean foodAnimation;
    private boolean foodRotation;
    private boolean freeCamera;
    private boolean fullscreen;
    private boolean gamepad;
    private boolean giganticEvent;
    private boolean gradientBackground;
    private Color gradientCenterColor;
    private boolean gradientCenterEnabled;
    private boolean hideOwnInvisibleNick;
    private boolean hideRudeMessages;
    private boolean ignorePvpInvites;
    private boolean infoLineBottom;
    private boolean infoLineTop;
    private boolean inlineChat;
    private boolean interactiveChat;
    private boolean invisibleButtons;
    private boolean joystick;
    /**
     * The value getScore returns, 200 until set; no range is applied to it here.
     */
    private int joystickSize;
    /**
     * Stored as the enum constant's name, so renaming a constant changes which stored values still
     * load.
     */
    private Language language;
    private boolean leftRight;
    private boolean levelsClickable;
    private Color massFontColor;
    private boolean massFontColorEnabled;
    private boolean mipmapFilter;
    private boolean mouseSplit;
    /**
     * A sample count, 4 until set. isMsaa treats any positive count as on and 0 as off.
     */
    private int msaa;
    private boolean multiSkins;
    private Color nameFontColor;
    private boolean nameFontColorEnabled;
    private boolean newYearEvent;
    private boolean nightMode;
    private boolean numberKeysSticky;
    private boolean plusOneFix;
    private boolean proxyAutoSwitch;
    /**
     * Also reached as region, mode and network mode through the delegates near the end; "auto"
     * until set.
     */
    private String proxyMode;
    private boolean rightLeft;
    private boolean rotatingSkins;
    private boolean roundFood;
    /**
     * A plain stored int, 60 until set; this class only stores and returns it.
     */
    private int rudenessLevel;
    private boolean showArabicMessages;
    private boolean showBlobBorders;
    private boolean showChineseMessages;
    private boolean showDutchMessages;
    private boolean showEnglishMessages;
    private boolean showFrenchMessages;
    private boolean showInvisibleNicks;
    private boolean showNames;
    private boolean showPixelBattle;
    private boolean showPlayerEnters;
    private boolean showRatingGlow;
    private boolean showRussianMessages;
    /**
     * Stored as the ImageSharing constant's name; getImageSharing returns the same value.
     */
    private ImageSharing skinCaching;
    private boolean smallInterface;
    private boolean smoothDisappearance;
    private boolean stickersPermanent;
    private boolean stopOnRelease;
    private boolean supernovaEffects;
    private boolean topBottom;
    private boolean touchMovement;
    private boolean transparentSkins;
    private boolean twoFingersZoom;
    /**
     * Kept under the key vsync, not under the field's name, in both the constructor and the
     * setter, so the two must change together.
     */
    private boolean verticalSync;
    private boolean viewOfflineServers;
    private Color wMassFontColor;
    private boolean wMassFontColorEnabled;

    /**
     * Reads each stored setting once. A key that is absent yields the default passed beside it, so
     * a fresh store gives the defaults without writing anything. Nothing is flushed here: the
     * store changes only when a setter runs.
     */
    public GameSettings(Preferences prefs) {
        this.prefs = prefs;
        altPort = prefs.getBoolean("altPort", false);
        androidMouse = prefs.getBoolean("androidMouse", false);
        // Most flags default to false; animatedSkins, bombRotation, downloadSkins,
        // downloadStickers, foodAnimation, foodRotation and the other true defaults below are on
        // for a player who has never changed them.
        animatedSkins = prefs.getBoolean("animatedSkins", true);
        autoW = prefs.getBoolean("autoW", false);
        autoWAlternative = prefs.getBoolean("autoWAlternative", false);
        autoWSecondMode = prefs.getBoolean("autoWSecondMode", false);
        azertyFix = prefs.getBoolean("azertyFix", false);
        // Each colour is kept as one RGBA8888 int. White has every channel at 1 and packs to
        // 0xFFFFFFFF, which Java holds as -1; new Color(int) unpacks it back to (1, 1, 1, 1). The
        // same default is used for every colour here.
        beamColor = new Color(prefs.getInteger("beamColor", Color.rgba8888(Color.WHITE)));
        beamColorEnabled = prefs.getBoolean("beamColorEnabled", false);
        blobBorderColor = new Color(prefs.getInteger("blobBorderColor", Color.rgba8888(Color.WHITE)));
        blobBorderColorEnabled = prefs.getBoolean("blobBorderColorEnabled", false);
        bombRotation = prefs.getBoolean("bombRotation", true);
        borderless = prefs.getBoolean("borderless", false);
        bottomTop = prefs.getBoolean("bottomTop", false);
        button10Color = new Color(prefs.getInteger("button10Color", Color.rgba8888(Color.WHITE)));
        button10ColorEnabled = prefs.getBoolean("button10ColorEnabled", false);
        button11Color = new Color(prefs.getInteger("button11Color", Color.rgba8888(Color.WHITE)));
        button11ColorEnabled = prefs.getBoolean("button11ColorEnabled", false);
        button12Color = new Color(prefs.getInteger("button12Color", Color.rgba8888(Color.WHITE)));
        button12ColorEnabled = prefs.getBoolean("button12ColorEnabled", false);
        button13Color = new Color(prefs.getInteger("button13Color", Color.rgba8888(Color.WHITE)));
        button13ColorEnabled = prefs.getBoolean("button13ColorEnabled", false);
        button1Color = new Color(prefs.getInteger("button1Color", Color.rgba8888(Color.WHITE)));
        button1ColorEnabled = prefs.getBoolean("button1ColorEnabled", false);
        button2Color = new Color(prefs.getInteger("button2Color", Color.rgba8888(Color.WHITE)));
        button2ColorEnabled = prefs.getBoolean("button2ColorEnabled", false);
        button3Color = new Color(prefs.getInteger("button3Color", Color.rgba8888(Color.WHITE)));
        button3ColorEnabled = prefs.getBoolean("button3ColorEnabled", false);
        button4Color = new Color(prefs.getInteger("button4Color", Color.rgba8888(Color.WHITE)));
        button4ColorEnabled = prefs.getBoolean("button4ColorEnabled", false);
        button5Color = new Color(prefs.getInteger("button5Color", Color.rgba8888(Color.WHITE)));
        button5ColorEnabled = prefs.getBoolean("button5ColorEnabled", false);
        button6Color = new Color(prefs.getInteger("button6Color", Color.rgba8888(Color.WHITE)));
        button6ColorEnabled = prefs.getBoolean("button6ColorEnabled", false);
        button7Color = new Color(prefs.getInteger("button7Color", Color.rgba8888(Color.WHITE)));
        button7ColorEnabled = prefs.getBoolean("button7ColorEnabled", false);
        button8Color = new Color(prefs.getInteger("button8Color", Color.rgba8888(Color.WHITE)));
        button8ColorEnabled = prefs.getBoolean("button8ColorEnabled", false);
        button9Color = new Color(prefs.getInteger("button9Color", Color.rgba8888(Color.WHITE)));
        button9ColorEnabled = prefs.getBoolean("button9ColorEnabled", false);
        censorChat = prefs.getBoolean("censorChat", false);
        chatDisabled = prefs.getBoolean("chatDisabled", false);
        chatOnTop = prefs.getBoolean("chatOnTop", false);
        chatOverlay = prefs.getBoolean("chatOverlay", false);
        // Read with getFloat because the setters write them with putFloat; the key type must match
        // for the stored value to come back.
        colorOffsetX = prefs.getFloat("colorOffsetX", 0f);
        colorOffsetY = prefs.getFloat("colorOffsetY", 0f);
        coordinateGrid = prefs.getBoolean("coordinateGrid", false);
        coordinateGridColor = new Color(prefs.getInteger("coordinateGridColor", Color.rgba8888(Color.WHITE)));
        coordinateGridColorEnabled = prefs.getBoolean("coordinateGridColorEnabled", false);
        crosshairColor = new Color(prefs.getInteger("crosshairColor", Color.rgba8888(Color.WHITE)));
        crosshairColorEnabled = prefs.getBoolean("crosshairColorEnabled", false);
        crosshairLarge = prefs.getBoolean("crosshairLarge", false);
        crosshairType = prefs.getString("crosshairType", "circle");
        customBackgroundColor = new Color(prefs.getInteger("customBackgroundColor", Color.rgba8888(Color.WHITE)));
        customBackgroundEnabled = prefs.getBoolean("customBackgroundEnabled", false);
        customBombsColor = new Color(prefs.getInteger("customBombsColor", Color.rgba8888(Color.WHITE)));
        customBombsEnabled = prefs.getBoolean("customBombsEnabled", false);
        customColors = prefs.getBoolean("customColors", false);
        customFoodColor = new Color(prefs.getInteger("customFoodColor", Color.rgba8888(Color.WHITE)));
        customFoodEnabled = prefs.getBoolean("customFoodEnabled", false);
        customGridColor = new Color(prefs.getInteger("customGridColor", Color.rgba8888(Color.WHITE)));
        customGridEnabled = prefs.getBoolean("customGridEnabled", false);
        customWColor = new Color(prefs.getInteger("customWColor", Color.rgba8888(Color.WHITE)));
        customWEnabled = prefs.getBoolean("customWEnabled", false);
        defaultWindowed = prefs.getBoolean("defaultWindowed", false);
        disableGrid = prefs.getBoolean("disableGrid", false);
        downloadSkins = prefs.getBoolean("downloadSkins", true);
        downloadStickers = prefs.getBoolean("downloadStickers", true);
        alternateBombSkin = prefs.getBoolean("alternateBombSkin", false);
        dualSelectedColor = new Color(prefs.getInteger("dualSelectedColor", Color.rgba8888(Color.WHITE)));
        dualSelectedColorEnabled = prefs.getBoolean("dualSelectedColorEnabled", false);
        dualTeamColor = new Color(prefs.getInteger("dualTeamColor", Color.rgba8888(Color.WHITE)));
        dualTeamColorEnabled = prefs.getBoolean("dualTeamColorEnabled", false);
        fastLogin = prefs.getBoolean("fastLogin", false);
        feedByMouse = prefs.getBoolean("feedByMouse", false);
        fixedJoystick = prefs.getBoolean("fixedJoystick", false);
        foodAnimation = prefs.getBoolean("foodAnimation", true);
        foodRotation = prefs.getBoolean("foodRotation", true);
        freeCamera = prefs.getBoolean("freeCamera", false);
        fullscreen = prefs.getBoolean("fullscreen", false);
        gamepad = prefs.getBoolean("gamepad", false);
        giganticEvent = prefs.getBoolean("giganticEvent", false);
        gradientBackground = prefs.getBoolean("gradientBackground", false);
        gradientCenterColor = new Color(prefs.getInteger("gradientCenterColor", Color.rgba8888(Color.WHITE)));
        gradientCenterEnabled = prefs.getBoolean("gradientCenterEnabled", false);
        hideOwnInvisibleNick = prefs.getBoolean("hideOwnInvisibleNick", false);
        hideRudeMessages = prefs.getBoolean("hideRudeMessages", false);
        ignorePvpInvites = prefs.getBoolean("ignorePvpInvites", false);
        // The two info lines are separate flags: bottom on and top off by default, and both can be
        // on at once.
        infoLineBottom = prefs.getBoolean("infoLineBottom", true);
        infoLineTop = prefs.getBoolean("infoLineTop", false);
        inlineChat = prefs.getBoolean("inlineChat", true);
        interactiveChat = prefs.getBoolean("interactiveChat", true);
        invisibleButtons = prefs.getBoolean("invisibleButtons", false);
        joystick = prefs.getBoolean("joystick", false);
        // With no stored key, joystickSize starts at 200, and getScore reports that number.
        joystickSize = prefs.getInteger("joystickSize", 200);
        // Language.valueOf throws IllegalArgumentException for a name that matches no constant.
        // Catching it makes EN the fallback, the same as the default for a missing key.
        try {
            language = Language.valueOf(prefs.getString("language", Language.EN.name()));
        } catch (IllegalArgumentException e) {
            language = Language.EN;
        }
        leftRight = prefs.getBoolean("leftRight", false);
        levelsClickable = prefs.getBoolean("levelsClickable", true);
        massFontColor = new Color(prefs.getInteger("massFontColor", Color.rgba8888(Color.WHITE)));
        massFontColorEnabled = prefs.getBoolean("massFontColorEnabled", false);
        mipmapFilter = prefs.getBoolean("mipmapFilter", false);
        mouseSplit = prefs.getBoolean("mouseSplit", false);
        // The default of 4 samples is the same count that setMsaa(true) stores.
        msaa = prefs.getInteger("msaa", 4);
        multiSkins = prefs.getBoolean("multiSkins", true);
        nameFontColor = new Color(prefs.getInteger("nameFontColor", Color.rgba8888(Color.WHITE)));
        nameFontColorEnabled = prefs.getBoolean("nameFontColorEnabled", false);
        newYearEvent = prefs.getBoolean("newYearEvent", false);
        nightMode = prefs.getBoolean("nightMode", false);
        numberKeysSticky = prefs.getBoolean("numberKeysSticky", false);
        plusOneFix = prefs.getBoolean("plusOneFix", false);
        proxyAutoSwitch = prefs.getBoolean("proxyAutoSwitch", false);
        // proxyMode starts as the string "auto"; getRegion, getMode and getNetworkMode all return
        // this value.
        proxyMode = prefs.getString("proxyMode", "auto");
        rightLeft = prefs.getBoolean("rightLeft", false);
        rotatingSkins = prefs.getBoolean("rotatingSkins", false);
        roundFood = prefs.getBoolean("roundFood", true);
        // rudenessLevel starts at 60 when the key is absent.
        rudenessLevel = prefs.getInteger("rudenessLevel", 60);
        showArabicMessages = prefs.getBoolean("showArabicMessages", true);
        showBlobBorders = prefs.getBoolean("showBlobBorders", true);
        showChineseMessages = prefs.getBoolean("showChineseMessages", true);
        showDutchMessages = prefs.getBoolean("showDutchMessages", true);
        showEnglishMessages = prefs.getBoolean("showEnglishMessages", true);
        showFrenchMessages = prefs.getBoolean("showFrenchMessages", true);
        showInvisibleNicks = prefs.getBoolean("showInvisibleNicks", false);
        showNames = prefs.getBoolean("showNames", true);
        showPixelBattle = prefs.getBoolean("showPixelBattle", false);
        showPlayerEnters = prefs.getBoolean("showPlayerEnters", true);
        showRatingGlow = prefs.getBoolean("showRatingGlow", false);
        showRussianMessages = prefs.getBoolean("showRussianMessages", true);
        // The stored string goes back through ImageSharing.valueOf by its exact name, the form
        // setSkinCaching writes with name(); ALL when absent.
        skinCaching = ImageSharing.valueOf(prefs.getString("skinCaching", ImageSharing.ALL.name()));
        smallInterface = prefs.getBoolean("smallInterface", false);
        smoothDisappearance = prefs.getBoolean("smoothDisappearance", true);
        stickersPermanent = prefs.getBoolean("stickersPermanent", false);
        stopOnRelease = prefs.getBoolean("stopOnRelease", false);
        supernovaEffects = prefs.getBoolean("supernovaEffects", false);
        topBottom = prefs.getBoolean("topBottom", false);
        touchMovement = prefs.getBoolean("touchMovement", true);
        transparentSkins = prefs.getBoolean("transparentSkins", false);
        twoFingersZoom = prefs.getBoolean("twoFingersZoom", true);
        // The key is vsync while the field is verticalSync.
        verticalSync = prefs.getBoolean("vsync", true);
        viewOfflineServers = prefs.getBoolean("viewOfflineServers", false);
        wMassFontColor = new Color(prefs.getInteger("wMassFontColor", Color.rgba8888(Color.WHITE)));
        wMassFontColorEnabled = prefs.getBoolean("wMassFontColorEnabled", false);
    }

    /**
     * Getters return the field the constructor loaded and the setters keep up to date; none of
     * them touches the store.
     */
    public boolean isAltPort() {
        return altPort;
    }

    /**
     * Pattern of the boolean setters here: the field changes first, then putBoolean returns the
     * Preferences so flush chains on and writes the store for this single change.
     */
    public void setAltPort(boolean altPort) {
        this.altPort = altPort;
        prefs.putBoolean("altPort", altPort).flush();
    }

    public boolean isAndroidMouse() {
        return androidMouse;
    }

    public void setAndroidMouse(boolean androidMouse) {
        this.androidMouse = androidMouse;
        // Also read as isMouseControl, so changing this flag changes both.
        prefs.putBoolean("androidMouse", androidMouse).flush();
    }

    public boolean isAnimatedSkins() {
        return animatedSkins;
    }

    public void setAnimatedSkins(boolean animatedSkins) {
        this.animatedSkins = animatedSkins;
        prefs.putBoolean("animatedSkins", animatedSkins).flush();
    }

    public boolean isAutoW() {
        return autoW;
    }

    public void setAutoW(boolean autoW) {
        this.autoW = autoW;
        // Also read as isRapidEject.
        prefs.putBoolean("autoW", autoW).flush();
    }

    public boolean isAutoWAlternative() {
        return autoWAlternative;
    }

    public void setAutoWAlternative(boolean autoWAlternative) {
        this.autoWAlternative = autoWAlternative;
        prefs.putBoolean("autoWAlternative", autoWAlternative).flush();
    }

    public boolean isAutoWSecondMode() {
        return autoWSecondMode;
    }

    public void setAutoWSecondMode(boolean autoWSecondMode) {
        this.autoWSecondMode = autoWSecondMode;
        prefs.putBoolean("autoWSecondMode", autoWSecondMode).flush();
    }

    public boolean isAzertyFix() {
        return azertyFix;
    }

    public void setAzertyFix(boolean azertyFix) {
        this.azertyFix = azertyFix;
        // Also read as isAzerty.
        prefs.putBoolean("azertyFix", azertyFix).flush();
    }

    /**
     * Returns the held Color itself rather than a copy; every colour getter of a field works this
     * way.
     */
    public Color getBeamColor() {
        return beamColor;
    }

    /**
     * Keeps a copy made with new Color(...), so later changes to the caller's Color do not reach
     * the field. The int is packed from the argument, which equals the copy at this moment:
     * Color(1, 0, 0, 1) is written as 0xFF0000FF.
     */
    public void setBeamColor(Color beamColor) {
        this.beamColor = new Color(beamColor);
        prefs.putInteger("beamColor", Color.rgba8888(beamColor)).flush();
    }

    public boolean isBeamColorEnabled() {
        return beamColorEnabled;
    }

    public void setBeamColorEnabled(boolean beamColorEnabled) {
        this.beamColorEnabled = beamColorEnabled;
        prefs.putBoolean("beamColorEnabled", beamColorEnabled).flush();
    }

    public Color getBlobBorderColor() {
        return blobBorderColor;
    }

    public void setBlobBorderColor(Color blobBorderColor) {
        // Also read through getBorderColor, and set by palette slot 8.
        this.blobBorderColor = new Color(blobBorderColor);
        prefs.putInteger("blobBorderColor", Color.rgba8888(blobBorderColor)).flush();
    }

    public boolean isBlobBorderColorEnabled() {
        return blobBorderColorEnabled;
    }

    public void setBlobBorderColorEnabled(boolean blobBorderColorEnabled) {
        this.blobBorderColorEnabled = blobBorderColorEnabled;
        prefs.putBoolean("blobBorderColorEnabled", blobBorderColorEnabled).flush();
    }

    public boolean isBombRotation() {
        return bombRotation;
    }

    public void setBombRotation(boolean bombRotation) {
        this.bombRotation = bombRotation;
        // Also read as isVirusRotation.
        prefs.putBoolean("bombRotation", bombRotation).flush();
    }

    public boolean isBorderless() {
        return borderless;
    }

    public void setBorderless(boolean borderless) {
        this.borderless = borderless;
        // Also written by setWindowedFullscreen and read by isWindowedFullscreen.
        prefs.putBoolean("borderless", borderless).flush();
    }

    public boolean isBottomTop() {
        return bottomTop;
    }

    public void setBottomTop(boolean bottomTop) {
        this.bottomTop = bottomTop;
        prefs.putBoolean("bottomTop", bottomTop).flush();
    }

    public Color getButton10Color() {
        return button10Color;
    }

    /**
     * Button colours 1 to 13 each keep their own key pair, buttonNColor and buttonNColorEnabled;
     * the palette slots near the end reach only buttons 1 to 8.
     */
    public void setButton10Color(Color button10Color) {
        this.button10Color = new Color(button10Color);
        prefs.putInteger("button10Color", Color.rgba8888(button10Color)).flush();
    }

    public boolean isButton10ColorEnabled() {
        return button10ColorEnabled;
    }

    public void setButton10ColorEnabled(boolean button10ColorEnabled) {
        this.button10ColorEnabled = button10ColorEnabled;
        prefs.putBoolean("button10ColorEnabled", button10ColorEnabled).flush();
    }

    public Color getButton11Color() {
        return button11Color;
    }

    public void setButton11Color(Color button11Color) {
        this.button11Color = new Color(button11Color);
        prefs.putInteger("button11Color", Color.rgba8888(button11Color)).flush();
    }

    public boolean isButton11ColorEnabled() {
        return button11ColorEnabled;
    }

    public void setButton11ColorEnabled(boolean button11ColorEnabled) {
        this.button11ColorEnabled = button11ColorEnabled;
        prefs.putBoolean("button11ColorEnabled", button11ColorEnabled).flush();
    }

    public Color getButton12Color() {
        return button12Color;
    }

    public void setButton12Color(Color button12Color) {
        this.button12Color = new Color(button12Color);
        prefs.putInteger("button12Color", Color.rgba8888(button12Color)).flush();
    }

    public boolean isButton12ColorEnabled() {
        return button12ColorEnabled;
    }

    public void setButton12ColorEnabled(boolean button12ColorEnabled) {
        this.button12ColorEnabled = button12ColorEnabled;
        prefs.putBoolean("button12ColorEnabled", button12ColorEnabled).flush();
    }

    public Color getButton13Color() {
        return button13Color;
    }

    public void setButton13Color(Color button13Color) {
        this.button13Color = new Color(button13Color);
        prefs.putInteger("button13Color", Color.rgba8888(button13Color)).flush();
    }

    public boolean isButton13ColorEnabled() {
        return button13ColorEnabled;
    }

    public void setButton13ColorEnabled(boolean button13ColorEnabled) {
        this.button13ColorEnabled = button13ColorEnabled;
        prefs.putBoolean("button13ColorEnabled", button13ColorEnabled).flush();
    }

    public Color getButton1Color() {
        return button1Color;
    }

    public void setButton1Color(Color button1Color) {
        this.button1Color = new Color(button1Color);
        prefs.putInteger("button1Color", Color.rgba8888(button1Color)).flush();
    }

    public boolean isButton1ColorEnabled() {
        return button1ColorEnabled;
    }

    public void setButton1ColorEnabled(boolean button1ColorEnabled) {
        this.button1ColorEnabled = button1ColorEnabled;
        prefs.putBoolean("button1ColorEnabled", button1ColorEnabled).flush();
    }

    public Color getButton2Color() {
        return button2Color;
    }

    public void setButton2Color(Color button2Color) {
        this.button2Color = new Color(button2Color);
        prefs.putInteger("button2Color", Color.rgba8888(button2Color)).flush();
    }

    public boolean isButton2ColorEnabled() {
        return button2ColorEnabled;
    }

    public void setButton2ColorEnabled(boolean button2ColorEnabled) {
        this.button2ColorEnabled = button2ColorEnabled;
        prefs.putBoolean("button2ColorEnabled", button2ColorEnabled).flush();
    }

    public Color getButton3Color() {
        return button3Color;
    }

    public void setButton3Color(Color button3Color) {
        this.button3Color = new Color(button3Color);
        prefs.putInteger("button3Color", Color.rgba8888(button3Color)).flush();
    }

    public boolean isButton3ColorEnabled() {
        return button3ColorEnabled;
    }

    public void setButton3ColorEnabled(boolean button3ColorEnabled) {
        this.button3ColorEnabled = button3ColorEnabled;
        prefs.putBoolean("button3ColorEnabled", button3ColorEnabled).flush();
    }

    public Color getButton4Color() {
        return button4Color;
    }

    public void setButton4Color(Color button4Color) {
        this.button4Color = new Color(button4Color);
        prefs.putInteger("button4Color", Color.rgba8888(button4Color)).flush();
    }

    public boolean isButton4ColorEnabled() {
        return button4ColorEnabled;
    }

    public void setButton4ColorEnabled(boolean button4ColorEnabled) {
        this.button4ColorEnabled = button4ColorEnabled;
        prefs.putBoolean("button4ColorEnabled", button4ColorEnabled).flush();
    }

    public Color getButton5Color() {
        return button5Color;
    }

    public void setButton5Color(Color button5Color) {
        this.button5Color = new Color(button5Color);
        prefs.putInteger("button5Color", Color.rgba8888(button5Color)).flush();
    }

    public boolean isButton5ColorEnabled() {
        return button5ColorEnabled;
    }

    public void setButton5ColorEnabled(boolean button5ColorEnabled) {
        this.button5ColorEnabled = button5ColorEnabled;
        prefs.putBoolean("button5ColorEnabled", button5ColorEnabled).flush();
    }

    public Color getButton6Color() {
        return button6Color;
    }

    public void setButton6Color(Color button6Color) {
        this.button6Color = new Color(button6Color);
        prefs.putInteger("button6Color", Color.rgba8888(button6Color)).flush();
    }

    public boolean isButton6ColorEnabled() {
        return button6ColorEnabled;
    }

    public void setButton6ColorEnabled(boolean button6ColorEnabled) {
        this.button6ColorEnabled = button6ColorEnabled;
        prefs.putBoolean("button6ColorEnabled", button6ColorEnabled).flush();
    }

    public Color getButton7Color() {
        return button7Color;
    }

    public void setButton7Color(Color button7Color) {
        this.button7Color = new Color(button7Color);
        prefs.putInteger("button7Color", Color.rgba8888(button7Color)).flush();
    }

    public boolean isButton7ColorEnabled() {
        return button7ColorEnabled;
    }

    public void setButton7ColorEnabled(boolean button7ColorEnabled) {
        this.button7ColorEnabled = button7ColorEnabled;
        prefs.putBoolean("button7ColorEnabled", button7ColorEnabled).flush();
    }

    public Color getButton8Color() {
        return button8Color;
    }

    public void setButton8Color(Color button8Color) {
        this.button8Color = new Color(button8Color);
        prefs.putInteger("button8Color", Color.rgba8888(button8Color)).flush();
    }

    public boolean isButton8ColorEnabled() {
        return button8ColorEnabled;
    }

    public void setButton8ColorEnabled(boolean button8ColorEnabled) {
        this.button8ColorEnabled = button8ColorEnabled;
        prefs.putBoolean("button8ColorEnabled", button8ColorEnabled).flush();
    }

    public Color getButton9Color() {
        return button9Color;
    }

    public void setButton9Color(Color button9Color) {
        this.button9Color = new Color(button9Color);
        prefs.putInteger("button9Color", Color.rgba8888(button9Color)).flush();
    }

    public boolean isButton9ColorEnabled() {
        return button9ColorEnabled;
    }

    public void setButton9ColorEnabled(boolean button9ColorEnabled) {
        this.button9ColorEnabled = button9ColorEnabled;
        prefs.putBoolean("button9ColorEnabled", button9ColorEnabled).flush();
    }

    public boolean isCensorChat() {
        return censorChat;
    }

    public void setCensorChat(boolean censorChat) {
        this.censorChat = censorChat;
        prefs.putBoolean("censorChat", censorChat).flush();
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
        prefs.putBoolean("chatDisabled", chatDisabled).flush();
    }

    public boolean isChatOnTop() {
        return chatOnTop;
    }

    public void setChatOnTop(boolean chatOnTop) {
        this.chatOnTop = chatOnTop;
        prefs.putBoolean("chatOnTop", chatOnTop).flush();
    }

    public boolean isChatOverlay() {
        return chatOverlay;
    }

    public void setChatOverlay(boolean chatOverlay) {
        this.chatOverlay = chatOverlay;
        prefs.putBoolean("chatOverlay", chatOverlay).flush();
    }

    /**
     * Stored with putFloat, so the key must be read back with getFloat, as the constructor does.
     */
    public void setColorOffsetX(float colorOffsetX) {
        this.colorOffsetX = colorOffsetX;
        prefs.putFloat("colorOffsetX", colorOffsetX).flush();
    }

    public void setColorOffsetY(float colorOffsetY) {
        this.colorOffsetY = colorOffsetY;
        prefs.putFloat("colorOffsetY", colorOffsetY).flush();
    }

    public boolean isCoordinateGrid() {
        return coordinateGrid;
    }

    public void setCoordinateGrid(boolean coordinateGrid) {
        this.coordinateGrid = coordinateGrid;
        prefs.putBoolean("coordinateGrid", coordinateGrid).flush();
    }

    public Color getCoordinateGridColor() {
        return coordinateGridColor;
    }

    public void setCoordinateGridColor(Color coordinateGridColor) {
        this.coordinateGridColor = new Color(coordinateGridColor);
        prefs.putInteger("coordinateGridColor", Color.rgba8888(coordinateGridColor)).flush();
    }

    public boolean isCoordinateGridColorEnabled() {
        return coordinateGridColorEnabled;
    }

    public void setCoordinateGridColorEnabled(boolean coordinateGridColorEnabled) {
        this.coordinateGridColorEnabled = coordinateGridColorEnabled;
        prefs.putBoolean("coordinateGridColorEnabled", coordinateGridColorEnabled).flush();
    }

    public Color getCrosshairColor() {
        return crosshairColor;
    }

    public void setCrosshairColor(Color crosshairColor) {
        this.crosshairColor = new Color(crosshairColor);
        prefs.putInteger("crosshairColor", Color.rgba8888(crosshairColor)).flush();
    }

    public boolean isCrosshairColorEnabled() {
        return crosshairColorEnabled;
    }

    public void setCrosshairColorEnabled(boolean crosshairColorEnabled) {
        this.crosshairColorEnabled = crosshairColorEnabled;
        prefs.putBoolean("crosshairColorEnabled", crosshairColorEnabled).flush();
    }

    /**
     * Read out through getSize as "large" or "normal".
     */
    public void setCrosshairLarge(boolean crosshairLarge) {
        this.crosshairLarge = crosshairLarge;
        prefs.putBoolean("crosshairLarge", crosshairLarge).flush();
    }

    /**
     * Stores the string as given; getShape returns it.
     */
    public void setCrosshairType(String crosshairType) {
        this.crosshairType = crosshairType;
        prefs.putString("crosshairType", crosshairType).flush();
    }

    public Color getCustomBackgroundColor() {
        return customBackgroundColor;
    }

    public void setCustomBackgroundColor(Color customBackgroundColor) {
        // Palette slot 1 writes this colour.
        this.customBackgroundColor = new Color(customBackgroundColor);
        prefs.putInteger("customBackgroundColor", Color.rgba8888(customBackgroundColor)).flush();
    }

    public boolean isCustomBackgroundEnabled() {
        return customBackgroundEnabled;
    }

    public void setCustomBackgroundEnabled(boolean customBackgroundEnabled) {
        this.customBackgroundEnabled = customBackgroundEnabled;
        prefs.putBoolean("customBackgroundEnabled", customBackgroundEnabled).flush();
    }

    public Color getCustomBombsColor() {
        return customBombsColor;
    }

    public void setCustomBombsColor(Color customBombsColor) {
        this.customBombsColor = new Color(customBombsColor);
        // Also read through getVirusColor and set by palette slot 5.
        prefs.putInteger("customBombsColor", Color.rgba8888(customBombsColor)).flush();
    }

    public boolean isCustomBombsEnabled() {
        return customBombsEnabled;
    }

    public void setCustomBombsEnabled(boolean customBombsEnabled) {
        this.customBombsEnabled = customBombsEnabled;
        prefs.putBoolean("customBombsEnabled", customBombsEnabled).flush();
    }

    /**
     * Stored flag; in this class it is only loaded in the constructor and written here.
     */
    public void setCustomColors(boolean customColors) {
        this.customColors = customColors;
        prefs.putBoolean("customColors", customColors).flush();
    }

    public Color getCustomFoodColor() {
        return customFoodColor;
    }

    public void setCustomFoodColor(Color customFoodColor) {
        this.customFoodColor = new Color(customFoodColor);
        // Also read through getFoodColor and set by palette slot 3.
        prefs.putInteger("customFoodColor", Color.rgba8888(customFoodColor)).flush();
    }

    public boolean isCustomFoodEnabled() {
        return customFoodEnabled;
    }

    public void setCustomFoodEnabled(boolean customFoodEnabled) {
        this.customFoodEnabled = customFoodEnabled;
        prefs.putBoolean("customFoodEnabled", customFoodEnabled).flush();
    }

    public Color getCustomGridColor() {
        return customGridColor;
    }

    public void setCustomGridColor(Color customGridColor) {
        this.customGridColor = new Color(customGridColor);
        prefs.putInteger("customGridColor", Color.rgba8888(customGridColor)).flush();
    }

    public boolean isCustomGridEnabled() {
        return customGridEnabled;
    }

    public void setCustomGridEnabled(boolean customGridEnabled) {
        this.customGridEnabled = customGridEnabled;
        prefs.putBoolean("customGridEnabled", customGridEnabled).flush();
    }

    public Color getCustomWColor() {
        return customWColor;
    }

    public void setCustomWColor(Color customWColor) {
        this.customWColor = new Color(customWColor);
        // Also read through getEjectedColor and set by palette slot 4.
        prefs.putInteger("customWColor", Color.rgba8888(customWColor)).flush();
    }

    public boolean isCustomWEnabled() {
        return customWEnabled;
    }

    public void setCustomWEnabled(boolean customWEnabled) {
        this.customWEnabled = customWEnabled;
        prefs.putBoolean("customWEnabled", customWEnabled).flush();
    }

    public boolean isDefaultWindowed() {
        return defaultWindowed;
    }

    public void setDefaultWindowed(boolean defaultWindowed) {
        this.defaultWindowed = defaultWindowed;
        prefs.putBoolean("defaultWindowed", defaultWindowed).flush();
    }

    public boolean isDisableGrid() {
        return disableGrid;
    }

    public void setDisableGrid(boolean disableGrid) {
        this.disableGrid = disableGrid;
        // Stored as "disable": isGridShown and isShowGrid both return its negation.
        prefs.putBoolean("disableGrid", disableGrid).flush();
    }

    public boolean isDownloadSkins() {
        return downloadSkins;
    }

    public void setDownloadSkins(boolean downloadSkins) {
        this.downloadSkins = downloadSkins;
        // Also read as isSkinLoadingEnabled.
        prefs.putBoolean("downloadSkins", downloadSkins).flush();
    }

    public boolean isDownloadStickers() {
        return downloadStickers;
    }

    public void setDownloadStickers(boolean downloadStickers) {
        this.downloadStickers = downloadStickers;
        prefs.putBoolean("downloadStickers", downloadStickers).flush();
    }

    public Color getDualSelectedColor() {
        return dualSelectedColor;
    }

    public void setDualSelectedColor(Color dualSelectedColor) {
        this.dualSelectedColor = new Color(dualSelectedColor);
        prefs.putInteger("dualSelectedColor", Color.rgba8888(dualSelectedColor)).flush();
    }

    public boolean isDualSelectedColorEnabled() {
        return dualSelectedColorEnabled;
    }

    public void setDualSelectedColorEnabled(boolean dualSelectedColorEnabled) {
        this.dualSelectedColorEnabled = dualSelectedColorEnabled;
        prefs.putBoolean("dualSelectedColorEnabled", dualSelectedColorEnabled).flush();
    }

    public Color getDualTeamColor() {
        return dualTeamColor;
    }

    public void setDualTeamColor(Color dualTeamColor) {
        this.dualTeamColor = new Color(dualTeamColor);
        prefs.putInteger("dualTeamColor", Color.rgba8888(dualTeamColor)).flush();
    }

    public boolean isDualTeamColorEnabled() {
        return dualTeamColorEnabled;
    }

    public void setDualTeamColorEnabled(boolean dualTeamColorEnabled) {
        this.dualTeamColorEnabled = dualTeamColorEnabled;
        prefs.putBoolean("dualTeamColorEnabled", dualTeamColorEnabled).flush();
    }

    public boolean isFastLogin() {
        return fastLogin;
    }

    public void setFastLogin(boolean fastLogin) {
        this.fastLogin = fastLogin;
        prefs.putBoolean("fastLogin", fastLogin).flush();
    }

    public boolean isFeedByMouse() {
        return feedByMouse;
    }

    public void setFeedByMouse(boolean feedByMouse) {
        // Also read as isLeftClickEject.
        this.feedByMouse = feedByMouse;
        prefs.putBoolean("feedByMouse", feedByMouse).flush();
    }

    public boolean isFixedJoystick() {
        return fixedJoystick;
    }

    public void setFixedJoystick(boolean fixedJoystick) {
        this.fixedJoystick = fixedJoystick;
        prefs.putBoolean("fixedJoystick", fixedJoystick).flush();
    }

    public boolean isFoodAnimation() {
        return foodAnimation;
    }

    public void setFoodAnimation(boolean foodAnimation) {
        this.foodAnimation = foodAnimation;
        prefs.putBoolean("foodAnimation", foodAnimation).flush();
    }

    public boolean isFoodRotation() {
        return foodRotation;
    }

    public void setFoodRotation(boolean foodRotation) {
        this.foodRotation = foodRotation;
        prefs.putBoolean("foodRotation", foodRotation).flush();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        // The target of setFullscreenDisplay, setFullscreenSaved and setWindowedMode, so each of
        // them ends up storing this key.
        prefs.putBoolean("fullscreen", fullscreen).flush();
    }

    /**
     * Read back through isFourthModeSelected.
     */
    public void setGamepad(boolean gamepad) {
        this.gamepad = gamepad;
        prefs.putBoolean("gamepad", gamepad).flush();
    }

    /** The gigantic event: the server list adds its SPECIAL mode. */
    public boolean isGiganticEvent() {
        // Its value comes only from the stored key giganticEvent, false when absent.
        return giganticEvent;
    }

    public boolean isGradientBackground() {
        return gradientBackground;
    }

    public void setGradientBackground(boolean gradientBackground) {
        this.gradientBackground = gradientBackground;
        prefs.putBoolean("gradientBackground", gradientBackground).flush();
    }

    public Color getGradientCenterColor() {
        return gradientCenterColor;
    }

    public void setGradientCenterColor(Color gradientCenterColor) {
        // Palette slot 2 writes this colour.
        this.gradientCenterColor = new Color(gradientCenterColor);
        prefs.putInteger("gradientCenterColor", Color.rgba8888(gradientCenterColor)).flush();
    }

    public boolean isGradientCenterEnabled() {
        return gradientCenterEnabled;
    }

    public void setGradientCenterEnabled(boolean gradientCenterEnabled) {
        this.gradientCenterEnabled = gradientCenterEnabled;
        prefs.putBoolean("gradientCenterEnabled", gradientCenterEnabled).flush();
    }

    public boolean isHideOwnInvisibleNick() {
        return hideOwnInvisibleNick;
    }

    public void setHideOwnInvisibleNick(boolean hideOwnInvisibleNick) {
        this.hideOwnInvisibleNick = hideOwnInvisibleNick;
        // Also written by setDontShowMine and read as isDontShowMine and isHideOwnName.
        prefs.putBoolean("hideOwnInvisibleNick", hideOwnInvisibleNick).flush();
    }

    public boolean isHideRudeMessages() {
        return hideRudeMessages;
    }

    public void setHideRudeMessages(boolean hideRudeMessages) {
        this.hideRudeMessages = hideRudeMessages;
        prefs.putBoolean("hideRudeMessages", hideRudeMessages).flush();
    }

    public boolean isIgnorePvpInvites() {
        return ignorePvpInvites;
    }

    public void setIgnorePvpInvites(boolean ignorePvpInvites) {
        this.ignorePvpInvites = ignorePvpInvites;
        prefs.putBoolean("ignorePvpInvites", ignorePvpInvites).flush();
    }

    public boolean isInfoLineBottom() {
        return infoLineBottom;
    }

    public void setInfoLineBottom(boolean infoLineBottom) {
        this.infoLineBottom = infoLineBottom;
        prefs.putBoolean("infoLineBottom", infoLineBottom).flush();
    }

    public boolean isInfoLineTop() {
        return infoLineTop;
    }

    public void setInfoLineTop(boolean infoLineTop) {
        this.infoLineTop = infoLineTop;
        prefs.putBoolean("infoLineTop", infoLineTop).flush();
    }

    public boolean isInlineChat() {
        return inlineChat;
    }

    public void setInlineChat(boolean inlineChat) {
        this.inlineChat = inlineChat;
        prefs.putBoolean("inlineChat", inlineChat).flush();
    }

    public boolean isInteractiveChat() {
        return interactiveChat;
    }

    public void setInteractiveChat(boolean interactiveChat) {
        this.interactiveChat = interactiveChat;
        prefs.putBoolean("interactiveChat", interactiveChat).flush();
    }

    public boolean isInvisibleButtons() {
        return invisibleButtons;
    }

    public void setInvisibleButtons(boolean invisibleButtons) {
        this.invisibleButtons = invisibleButtons;
        prefs.putBoolean("invisibleButtons", invisibleButtons).flush();
    }

    /**
     * Read back through isThirdModeSelected and isJoystickControl.
     */
    public void setJoystick(boolean joystick) {
        this.joystick = joystick;
        prefs.putBoolean("joystick", joystick).flush();
    }

    /**
     * Read back through getScore; the size is stored as given.
     */
    public void setJoystickSize(int joystickSize) {
        this.joystickSize = joystickSize;
        prefs.putInteger("joystickSize", joystickSize).flush();
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * Stores name(), the form the constructor's valueOf reads back.
     */
    public void setLanguage(Language language) {
        this.language = language;
        prefs.putString("language", language.name()).flush();
    }

    public boolean isLeftRight() {
        return leftRight;
    }

    public void setLeftRight(boolean leftRight) {
        this.leftRight = leftRight;
        prefs.putBoolean("leftRight", leftRight).flush();
    }

    public boolean isLevelsClickable() {
        return levelsClickable;
    }

    public void setLevelsClickable(boolean levelsClickable) {
        this.levelsClickable = levelsClickable;
        prefs.putBoolean("levelsClickable", levelsClickable).flush();
    }

    public Color getMassFontColor() {
        return massFontColor;
    }

    public void setMassFontColor(Color massFontColor) {
        // Also read through getMassColor and set by palette slot 13.
        this.massFontColor = new Color(massFontColor);
        prefs.putInteger("massFontColor", Color.rgba8888(massFontColor)).flush();
    }

    public boolean isMassFontColorEnabled() {
        return massFontColorEnabled;
    }

    public void setMassFontColorEnabled(boolean massFontColorEnabled) {
        this.massFontColorEnabled = massFontColorEnabled;
        prefs.putBoolean("massFontColorEnabled", massFontColorEnabled).flush();
    }

    public boolean isMipmapFilter() {
        return mipmapFilter;
    }

    public void setMipmapFilter(boolean mipmapFilter) {
        this.mipmapFilter = mipmapFilter;
        prefs.putBoolean("mipmapFilter", mipmapFilter).flush();
    }

    public boolean isMouseSplit() {
        return mouseSplit;
    }

    public void setMouseSplit(boolean mouseSplit) {
        // Also read as isRightClickSplit.
        this.mouseSplit = mouseSplit;
        prefs.putBoolean("mouseSplit", mouseSplit).flush();
    }

    /**
     * The int overload that setMsaa(boolean) delegates to; the count is stored as given.
     */
    public void setMsaa(int msaa) {
        this.msaa = msaa;
        prefs.putInteger("msaa", msaa).flush();
    }

    public boolean isMultiSkins() {
        return multiSkins;
    }

    public void setMultiSkins(boolean multiSkins) {
        // Also read as isSkinStages.
        this.multiSkins = multiSkins;
        prefs.putBoolean("multiSkins", multiSkins).flush();
    }

    public Color getNameFontColor() {
        return nameFontColor;
    }

    public void setNameFontColor(Color nameFontColor) {
        // Also read through getNameColor and set by palette slot 12.
        this.nameFontColor = new Color(nameFontColor);
        prefs.putInteger("nameFontColor", Color.rgba8888(nameFontColor)).flush();
    }

    public boolean isNameFontColorEnabled() {
        return nameFontColorEnabled;
    }

    public void setNameFontColorEnabled(boolean nameFontColorEnabled) {
        this.nameFontColorEnabled = nameFontColorEnabled;
        prefs.putBoolean("nameFontColorEnabled", nameFontColorEnabled).flush();
    }

    /** The new-year event: the server list adds its SPECIAL mode. */
    public boolean isNewYearEvent() {
        // Its value comes only from the stored key newYearEvent, false when absent.
        return newYearEvent;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        // Also read as isDarkTheme.
        this.nightMode = nightMode;
        prefs.putBoolean("nightMode", nightMode).flush();
    }

    public boolean isPlusOneFix() {
        return plusOneFix;
    }

    public void setPlusOneFix(boolean plusOneFix) {
        this.plusOneFix = plusOneFix;
        prefs.putBoolean("plusOneFix", plusOneFix).flush();
    }

    public boolean isProxyAutoSwitch() {
        return proxyAutoSwitch;
    }

    public void setProxyAutoSwitch(boolean proxyAutoSwitch) {
        this.proxyAutoSwitch = proxyAutoSwitch;
        prefs.putBoolean("proxyAutoSwitch", proxyAutoSwitch).flush();
    }

    public String getProxyMode() {
        return proxyMode;
    }

    public void setProxyMode(String proxyMode) {
        this.proxyMode = proxyMode;
        // setRegion lands here too, so both names store the same proxyMode key.
        prefs.putString("proxyMode", proxyMode).flush();
    }

    public boolean isRightLeft() {
        return rightLeft;
    }

    public void setRightLeft(boolean rightLeft) {
        this.rightLeft = rightLeft;
        prefs.putBoolean("rightLeft", rightLeft).flush();
    }

    public boolean isRotatingSkins() {
        return rotatingSkins;
    }

    public void setRotatingSkins(boolean rotatingSkins) {
        this.rotatingSkins = rotatingSkins;
        // Also read as isSkinRotationDisabled.
        prefs.putBoolean("rotatingSkins", rotatingSkins).flush();
    }

    public boolean isRoundFood() {
        return roundFood;
    }

    public void setRoundFood(boolean roundFood) {
        this.roundFood = roundFood;
        // Also read as isSimpleFood.
        prefs.putBoolean("roundFood", roundFood).flush();
    }

    public int getRudenessLevel() {
        return rudenessLevel;
    }

    public void setRudenessLevel(int rudenessLevel) {
        this.rudenessLevel = rudenessLevel;
        prefs.putInteger("rudenessLevel", rudenessLevel).flush();
    }

    public boolean isShowArabicMessages() {
        return showArabicMessages;
    }

    public void setShowArabicMessages(boolean showArabicMessages) {
        this.showArabicMessages = showArabicMessages;
        prefs.putBoolean("showArabicMessages", showArabicMessages).flush();
    }

    public boolean isShowBlobBorders() {
        return showBlobBorders;
    }

    public void setShowBlobBorders(boolean showBlobBorders) {
        this.showBlobBorders = showBlobBorders;
        // Also read as isBorderShown and isCellBorder.
        prefs.putBoolean("showBlobBorders", showBlobBorders).flush();
    }

    public boolean isShowChineseMessages() {
        return showChineseMessages;
    }

    public void setShowChineseMessages(boolean showChineseMessages) {
        this.showChineseMessages = showChineseMessages;
        prefs.putBoolean("showChineseMessages", showChineseMessages).flush();
    }

    public boolean isShowDutchMessages() {
        return showDutchMessages;
    }

    public void setShowDutchMessages(boolean showDutchMessages) {
        this.showDutchMessages = showDutchMessages;
        prefs.putBoolean("showDutchMessages", showDutchMessages).flush();
    }

    public boolean isShowEnglishMessages() {
        return showEnglishMessages;
    }

    public void setShowEnglishMessages(boolean showEnglishMessages) {
        this.showEnglishMessages = showEnglishMessages;
        prefs.putBoolean("showEnglishMessages", showEnglishMessages).flush();
    }

    public boolean isShowFrenchMessages() {
        return showFrenchMessages;
    }

    public void setShowFrenchMessages(boolean showFrenchMessages) {
        this.showFrenchMessages = showFrenchMessages;
        prefs.putBoolean("showFrenchMessages", showFrenchMessages).flush();
    }

    public boolean isShowInvisibleNicks() {
        return showInvisibleNicks;
    }

    public void setShowInvisibleNicks(boolean showInvisibleNicks) {
        this.showInvisibleNicks = showInvisibleNicks;
        prefs.putBoolean("showInvisibleNicks", showInvisibleNicks).flush();
    }

    public boolean isShowNames() {
        return showNames;
    }

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
        // Also read as isNamesShown.
        prefs.putBoolean("showNames", showNames).flush();
    }

    public boolean isShowPixelBattle() {
        return showPixelBattle;
    }

    public void setShowPixelBattle(boolean showPixelBattle) {
        this.showPixelBattle = showPixelBattle;
        prefs.putBoolean("showPixelBattle", showPixelBattle).flush();
    }

    public boolean isShowPlayerEnters() {
        return showPlayerEnters;
    }

    public void setShowPlayerEnters(boolean showPlayerEnters) {
        this.showPlayerEnters = showPlayerEnters;
        prefs.putBoolean("showPlayerEnters", showPlayerEnters).flush();
    }

    public boolean isShowRatingGlow() {
        return showRatingGlow;
    }

    public void setShowRatingGlow(boolean showRatingGlow) {
        this.showRatingGlow = showRatingGlow;
        // Also read as isRankEffects.
        prefs.putBoolean("showRatingGlow", showRatingGlow).flush();
    }

    public boolean isShowRussianMessages() {
        return showRussianMessages;
    }

    public void setShowRussianMessages(boolean showRussianMessages) {
        this.showRussianMessages = showRussianMessages;
        prefs.putBoolean("showRussianMessages", showRussianMessages).flush();
    }

    public ImageSharing getSkinCaching() {
        return skinCaching;
    }

    public void setSkinCaching(ImageSharing skinCaching) {
        this.skinCaching = skinCaching;
        // Stores name(), which the constructor turns back into the constant with valueOf.
        prefs.putString("skinCaching", skinCaching.name()).flush();
    }

    public boolean isSmallInterface() {
        return smallInterface;
    }

    public void setSmallInterface(boolean smallInterface) {
        this.smallInterface = smallInterface;
        prefs.putBoolean("smallInterface", smallInterface).flush();
    }

    public boolean isSmoothDisappearance() {
        return smoothDisappearance;
    }

    public void setSmoothDisappearance(boolean smoothDisappearance) {
        this.smoothDisappearance = smoothDisappearance;
        // Also read as isSmoothAnimation.
        prefs.putBoolean("smoothDisappearance", smoothDisappearance).flush();
    }

    public boolean isStickersPermanent() {
        return stickersPermanent;
    }

    public void setStickersPermanent(boolean stickersPermanent) {
        this.stickersPermanent = stickersPermanent;
        prefs.putBoolean("stickersPermanent", stickersPermanent).flush();
    }

    public boolean isStopOnRelease() {
        return stopOnRelease;
    }

    public void setStopOnRelease(boolean stopOnRelease) {
        this.stopOnRelease = stopOnRelease;
        prefs.putBoolean("stopOnRelease", stopOnRelease).flush();
    }

    public boolean isSupernovaEffects() {
        return supernovaEffects;
    }

    public void setSupernovaEffects(boolean supernovaEffects) {
        this.supernovaEffects = supernovaEffects;
        // Also read as isFoodGlow.
        prefs.putBoolean("supernovaEffects", supernovaEffects).flush();
    }

    public boolean isTopBottom() {
        return topBottom;
    }

    public void setTopBottom(boolean topBottom) {
        this.topBottom = topBottom;
        prefs.putBoolean("topBottom", topBottom).flush();
    }

    /**
     * Read back through isSecondModeSelected and isTouchControl.
     */
    public void setTouchMovement(boolean touchMovement) {
        this.touchMovement = touchMovement;
        prefs.putBoolean("touchMovement", touchMovement).flush();
    }

    public boolean isTransparentSkins() {
        return transparentSkins;
    }

    public void setTransparentSkins(boolean transparentSkins) {
        this.transparentSkins = transparentSkins;
        prefs.putBoolean("transparentSkins", transparentSkins).flush();
    }

    public boolean isTwoFingersZoom() {
        return twoFingersZoom;
    }

    public void setTwoFingersZoom(boolean twoFingersZoom) {
        this.twoFingersZoom = twoFingersZoom;
        // Also read as isPinchZoom.
        prefs.putBoolean("twoFingersZoom", twoFingersZoom).flush();
    }

    public boolean isVerticalSync() {
        return verticalSync;
    }

    public void setVerticalSync(boolean verticalSync) {
        this.verticalSync = verticalSync;
        // Writes the key vsync, matching the constructor's read.
        prefs.putBoolean("vsync", verticalSync).flush();
    }

    public boolean isViewOfflineServers() {
        return viewOfflineServers;
    }

    public void setViewOfflineServers(boolean viewOfflineServers) {
        this.viewOfflineServers = viewOfflineServers;
        prefs.putBoolean("viewOfflineServers", viewOfflineServers).flush();
    }

    public Color getWMassFontColor() {
        return wMassFontColor;
    }

    public void setWMassFontColor(Color wMassFontColor) {
        this.wMassFontColor = new Color(wMassFontColor);
        prefs.putInteger("wMassFontColor", Color.rgba8888(wMassFontColor)).flush();
    }

    public boolean isWMassFontColorEnabled() {
        return wMassFontColorEnabled;
    }

    public void setWMassFontColorEnabled(boolean wMassFontColorEnabled) {
        this.wMassFontColorEnabled = wMassFontColorEnabled;
        prefs.putBoolean("wMassFontColorEnabled", wMassFontColorEnabled).flush();
    }

    // Derived, not stored.

    public boolean isDesktop() {
        // Asks the running libGDX application for its type on each call, so it needs Gdx.app,
        // which is set once the platform backend has started the application.
        return Gdx.app.getType() == ApplicationType.Desktop;
    }

    /** No display here needs the +1 refresh-rate fix, so its box stays hidden. */
    public boolean isPlusOneFixAvailable() {
        return false;
    }

    // The same settings under the names other classes call them by.

    public String getRegion() {
        // Region, mode and network mode are all the proxyMode string. Only setRegion writes, and
        // it goes through setProxyMode, so the store is updated too.
        return proxyMode;
    }

    public void setRegion(String region) {
        setProxyMode(region);
    }

    public String getMode() {
        return proxyMode;
    }

    public String getNetworkMode() {
        return proxyMode;
    }

    public String getShape() {
        return crosshairType;
    }

    public String getSize() {
        // Maps the boolean to the two size names: true gives "large", false gives "normal".
        return crosshairLarge ? "large" : "normal";
    }

    public int getScore() {
        // Hands out joystickSize, 200 by default.
        return joystickSize;
    }

    public boolean isSecondModeSelected() {
        // The control modes map to separate flags: second is touchMovement, third is joystick and
        // fourth is gamepad. They are independent booleans, so more than one can be true at once.
        return touchMovement;
    }

    public boolean isThirdModeSelected() {
        return joystick;
    }

    public boolean isFourthModeSelected() {
        return gamepad;
    }

    public boolean isControlEnabled() {
        // Reads inlineChat, which defaults to true.
        return inlineChat;
    }

    public boolean isDoubleControl() {
        // Reads chatOverlay, which defaults to false.
        return chatOverlay;
    }

    public void setFullscreenDisplay(boolean fullscreen) {
        // Goes through setFullscreen, so the field and the fullscreen key change together.
        setFullscreen(fullscreen);
    }

    public boolean isWindowedMode() {
        // Windowed is the negation of fullscreen: setWindowedMode(true) stores fullscreen false,
        // and isWindowedMode then returns true.
        return !fullscreen;
    }

    public void setWindowedMode(boolean windowed) {
        setFullscreen(!windowed);
    }

    public boolean isWindowedFullscreen() {
        // Windowed fullscreen is the borderless flag under another name.
        return borderless;
    }

    public void setWindowedFullscreen(boolean windowedFullscreen) {
        setBorderless(windowedFullscreen);
    }

    public boolean isDontShowMine() {
        return hideOwnInvisibleNick;
    }

    public void setDontShowMine(boolean dontShowMine) {
        setHideOwnInvisibleNick(dontShowMine);
    }

    public boolean isMsaa() {
        // True for any positive sample count: the default of 4 gives true, while 0 gives false.
        return msaa > 0;
    }

    /** The launcher reads msaa as the number of samples; 4 is its default. */
    public void setMsaa(boolean on) {
        setMsaa(on ? 4 : 0);
    }

    public ImageSharing getImageSharing() {
        return skinCaching;
    }

    public boolean isNamesShown() {
        return showNames;
    }

    public boolean isGridShown() {
        // Inverts disableGrid; with its default of false, the grid shows.
        return !disableGrid;
    }

    public boolean isShowGrid() {
        return !disableGrid;
    }

    public boolean isBorderShown() {
        return showBlobBorders;
    }

    public boolean isCellBorder() {
        return showBlobBorders;
    }

    public boolean isDarkTheme() {
        return nightMode;
    }

    public boolean isAzerty() {
        return azertyFix;
    }

    public boolean isFreeCamera() {
        // freeCamera and numberKeysSticky are loaded in the constructor and only read back, here
        // and in the next getter.
        return freeCamera;
    }

    public boolean isNumberKeysSticky() {
        return numberKeysSticky;
    }

    public boolean isJoystickControl() {
        return joystick;
    }

    public boolean isTouchControl() {
        return touchMovement;
    }

    public boolean isMouseControl() {
        return androidMouse;
    }

    public boolean isLeftClickEject() {
        return feedByMouse;
    }

    public boolean isRightClickSplit() {
        return mouseSplit;
    }

    public boolean isRapidEject() {
        return autoW;
    }

    public void setFullscreenSaved(boolean fullscreen) {
        setFullscreen(fullscreen);
    }

    public boolean isPinchZoom() {
        return twoFingersZoom;
    }

    public boolean isSkinLoadingEnabled() {
        return downloadSkins;
    }

    public boolean isStickerLoadingEnabled() {
        return downloadStickers;
    }

    /** Bomb cells (skin 63895) wear server skin 84969 instead of the bundled bomb. */
    public boolean useAlternateBombSkin() {
        return alternateBombSkin;
    }

    /** The cache folder the downloaded lists and images are kept in. */
    public com.badlogic.gdx.files.FileHandle getCacheRoot() {
        // Goes through the GameContext singleton on each call; nothing about the folder is kept in
        // this object.
        return GameContext.getInstance().getFileCache().getRoot();
    }

    public boolean isVirusRotation() {
        return bombRotation;
    }

    public boolean isCustomFoodColor() {
        // These pairs give the flag and the Color of existing fields under other names: food,
        // border, name, mass, virus and ejected map to customFood, blobBorder, nameFont, massFont,
        // customBombs and customW.
        return customFoodEnabled;
    }

    public Color getFoodColor() {
        return customFoodColor;
    }

    public boolean isCustomBorderColor() {
        return blobBorderColorEnabled;
    }

    public Color getBorderColor() {
        return blobBorderColor;
    }

    public boolean isCustomNameColor() {
        return nameFontColorEnabled;
    }

    public Color getNameColor() {
        return nameFontColor;
    }

    public boolean isCustomMassColor() {
        return massFontColorEnabled;
    }

    public Color getMassColor() {
        return massFontColor;
    }

    public boolean isCustomVirusColor() {
        return customBombsEnabled;
    }

    public Color getVirusColor() {
        return customBombsColor;
    }

    public boolean isCustomEjectedColor() {
        return customWEnabled;
    }

    public Color getEjectedColor() {
        return customWColor;
    }

    // The colour picker palette slots (PaletteColor1..23): the custom colours in the window's
    // order, then buttons 1 to 8.

    public void setPaletteColor1(Color color) {
        // Each palette slot goes through the named colour's own setter, so the colour is copied
        // and flushed there. The slot sets only the Color, never its Enabled flag.
        setCustomBackgroundColor(color);
    }

    public void setPaletteColor2(Color color) {
        setGradientCenterColor(color);
    }

    public void setPaletteColor3(Color color) {
        setCustomFoodColor(color);
    }

    public void setPaletteColor4(Color color) {
        setCustomWColor(color);
    }

    public void setPaletteColor5(Color color) {
        setCustomBombsColor(color);
    }

    public void setPaletteColor6(Color color) {
        setCustomGridColor(color);
    }

    public void setPaletteColor7(Color color) {
        setCoordinateGridColor(color);
    }

    public void setPaletteColor8(Color color) {
        setBlobBorderColor(color);
    }

    public void setPaletteColor9(Color color) {
        setDualSelectedColor(color);
    }

    public void setPaletteColor10(Color color) {
        setDualTeamColor(color);
    }

    public void setPaletteColor11(Color color) {
        setBeamColor(color);
    }

    public void setPaletteColor12(Color color) {
        setNameFontColor(color);
    }

    public void setPaletteColor13(Color color) {
        setMassFontColor(color);
    }

    public void setPaletteColor14(Color color) {
        setWMassFontColor(color);
    }

    public void setPaletteColor15(Color color) {
        setCrosshairColor(color);
    }

    public void setPaletteColor16(Color color) {
        // Slots 16 to 23 are buttons 1 to 8 in order: slot n writes button n minus 15.
        setButton1Color(color);
    }

    public void setPaletteColor17(Color color) {
        setButton2Color(color);
    }

    public void setPaletteColor18(Color color) {
        setButton3Color(color);
    }

    public void setPaletteColor19(Color color) {
        setButton4Color(color);
    }

    public void setPaletteColor20(Color color) {
        setButton5Color(color);
    }

    public void setPaletteColor21(Color color) {
        setButton6Color(color);
    }

    public void setPaletteColor22(Color color) {
        setButton7Color(color);
    }

    public void setPaletteColor23(Color color) {
        setButton8Color(color);
    }

    /**
     * The nick the player joins a game with.
     */
    public String getNickname() {
        // Read from the store on every call, with no cached field, so a setNick is seen at once;
        // empty when no nick has been chosen.
        return prefs.getString("nickname", "");
    }

    public String getNick() {
        // Another name for getNickname with the same result.
        return getNickname();
    }

    /** The nick Choose name picks (the setting nickname). */
    public void setNick(String nick) {
        // Writes only the store, because no field here holds the nick.
        prefs.putString("nickname", nick).flush();
    }

    /**
     * The nicks the player joined with, each with its password (the setting savedNicks, a JSON
     * object), in the order they were first saved.
     */
    public java.util.Map<String, String> getSavedNicks() {
        // LinkedHashMap keeps the JSON order, and put on an existing key keeps that key's place,
        // which is how the first-saved order survives later updates.
        java.util.Map<String, String> nicks = new java.util.LinkedHashMap<String, String>();
        // Walks the parsed object's children as a linked list through child and next; each child's
        // name is the nick and asString gives its password. With nothing stored, "{}" parses to an
        // object with no child and the map stays empty. A stored string that is not valid JSON
        // makes parse throw.
        for (JsonValue nick = new JsonReader().parse(prefs.getString("savedNicks", "{}")).child; nick != null; nick = nick.next) {
            nicks.put(nick.name, nick.asString());
        }
        return nicks;
    }

    public void saveNick(String nick, String password) {
        // Reads the whole object, changes it and writes it back. With {a: x, b: y} stored,
        // saveNick(b, z) gives {a: x, b: z}, and saveNick(c, w) appends c last.
        java.util.Map<String, String> nicks = getSavedNicks();
        nicks.put(nick, password);
        putSavedNicks(nicks);
    }

    public void removeSavedNick(String nick) {
        java.util.Map<String, String> nicks = getSavedNicks();
        // Removing a nick that is not in the map leaves the map unchanged, but the object is still
        // rewritten and flushed.
        nicks.remove(nick);
        putSavedNicks(nicks);
    }

    private void putSavedNicks(java.util.Map<String, String> nicks) {
        // Builds a fresh JSON object in the map's iteration order. OutputType.json writes standard
        // JSON with quoted names, which JsonReader in getSavedNicks parses back.
        JsonValue json = new JsonValue(JsonValue.ValueType.object);
        for (java.util.Map.Entry<String, String> nick : nicks.entrySet()) {
            json.addChild(nick.getKey(), new JsonValue(nick.getValue()));
        }
        prefs.putString("savedNicks", json.toJson(JsonWriter.OutputType.json)).flush();
    }

    /** The colour the player picked (the setting color, a PlayerColor's name). */
    public void setColor(PlayerColor color) {
        // Stores name(), so the key holds the constant's name rather than any colour value.
        prefs.putString("color", color.name()).flush();
    }

    /**
     * The options board's choice in each group A to G (the settings comboA to comboG): the place
     * of the group's green button, 1 at first.
     */
    public int[] getBoardChoices() {
        // Seven groups, A to G: the key letter is 'A' plus the index, so index 0 reads comboA and
        // index 6 reads comboG, each defaulting to 1.
        int[] choices = new int[7];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = prefs.getInteger("combo" + (char) ('A' + i), 1);
        }
        return choices;
    }

    public void setBoardChoices(int... choices) {
        // Writes one key for each value passed, in the same letter order as getBoardChoices, and
        // flushes once after the loop so all groups land in a single write. Groups past the values
        // given keep their stored choice.
        for (int i = 0; i < choices.length; i++) {
            prefs.putInteger("combo" + (char) ('A' + i), choices[i]);
        }
        prefs.flush();
    }

    /**
     * Whether the player is in a game: cleared by a login, set by the world updates while an own
     * cell is in the world.
     */
    public void setInGame(boolean inGame) {
        // Session state only: held in a field and never written to the store, so it starts false
        // with each new GameSettings.
        this.inGame = inGame;
    }

    public boolean isInGame() {
        return inGame;
    }

    /**
     * Declared here among the methods; it starts false like any boolean field.
     */
    private boolean inGame;

    // Cell's render options: existing settings under Cell's names, else kept in the
    // Preferences under their own name with the plain default.

    public boolean isSmoothAnimation() {
        // Cell's options map onto existing settings first: smooth animation is
        // smoothDisappearance, food glow is supernovaEffects, simple food is roundFood, rank
        // effects are showRatingGlow and hiding the own name is hideOwnInvisibleNick.
        return isSmoothDisappearance();
    }

    /** The window's rotatingSkins box is labelled "disable rotating skins". */
    public boolean isSkinRotationDisabled() {
        return isRotatingSkins();
    }

    public boolean isFoodGlow() {
        return isSupernovaEffects();
    }

    public boolean isSimpleFood() {
        return isRoundFood();
    }

    public boolean isRankEffects() {
        return isShowRatingGlow();
    }

    public boolean isHideOwnName() {
        return isHideOwnInvisibleNick();
    }

    public boolean isCandyPills() {
        // The Cell options below that have no field read the store on each call, so they follow
        // any write to their key at once; each default applies while the key is absent.
        return prefs.getBoolean("candyPills", false);
    }

    /** Staged skins change with the mass: the window's "Show multi-skins" box. */
    public boolean isSkinStages() {
        return multiSkins;
    }

    public boolean isFillForced() {
        return prefs.getBoolean("fillForced", false);
    }

    public boolean isCustomSkinMode() {
        return prefs.getBoolean("customSkinMode", false);
    }

    public boolean isCustomSkinRotation() {
        return prefs.getBoolean("customSkinRotation", false);
    }

    public String getCustomSkinId() {
        // The skin id is a string, "0" when absent; deleteTestSkin compares ids against this value
        // as strings.
        return prefs.getString("customSkinId", "0");
    }

    public String getCustomName() {
        return prefs.getString("customName", "");
    }

    public boolean isCustomFillHidden() {
        return prefs.getBoolean("customFillHidden", false);
    }

    public boolean isCustomNameHidden() {
        return prefs.getBoolean("customNameHidden", false);
    }

    public boolean isCustomVirusTextColor() {
        return prefs.getBoolean("customVirusTextColor", false);
    }

    public Color getVirusTextColor() {
        // Builds a new Color from the stored int on each call, white when the key is absent.
        return new Color(prefs.getInteger("virusTextColor", Color.rgba8888(Color.WHITE)));
    }

    /**
     * Names and masses show on cells whose radius on screen is above this.
     */
    public float getMinTextSize() {
        // 10 when the key is absent; read fresh on each call.
        return prefs.getFloat("minTextSize", 10f);
    }

    // The PvP lobby's layout: a tablet's wide form, and the title's colour (black wins over coloured).

    public boolean isWideLayout() {
        // Both layout flags and both title flags default to false when their keys are absent.
        return prefs.getBoolean("wideLayout", false);
    }

    public boolean useBlackTitle() {
        return prefs.getBoolean("blackTitle", false);
    }

    public boolean useColoredTitle() {
        return prefs.getBoolean("coloredTitle", false);
    }

    // The account: its id and password, kept for the account's login, and the password sent with
    // the nick at the game's login.

    public String getPlayerId() {
        // Read fresh on each call, empty until setPlayerId runs; getUserId and getLoginData both
        // return this value.
        return prefs.getString("playerId", "");
    }

    public void setPlayerId(String playerId) {
        prefs.putString("playerId", playerId).flush();
    }

    public String getUserId() {
        return getPlayerId();
    }

    /** The account, whose id is the playerId setting. */
    public Account getProfile() {
        // Comes from GameContext on each call, not from this store.
        return GameContext.getAccount();
    }

    public String getMasterPassword() {
        // Read fresh on each call, empty when absent.
        return prefs.getString("masterPassword", "");
    }

    public void setMasterPassword(String masterPassword) {
        prefs.putString("masterPassword", masterPassword).flush();
    }

    /** The nick's password: set with the nick the player picks, sent with it at the game's login. */
    public String getPassword() {
        // Read fresh on each call, empty when absent; getLoginToken returns it outside test mode.
        return prefs.getString("password", "");
    }

    public void setPassword(String password) {
        prefs.putString("password", password).flush();
    }

    // What PacketSender sends at the game's login (the nick's password and the account id), and
    // what it keeps for the session: the challenge, the server's flags and values (not stored).

    public String getLoginToken() {
        // Only test mode with a current server picks a per-server password: a server whose
        // getName() is S reads serverPassword.S, empty when none was set. Otherwise, including
        // when no server is selected, the nick's password is used.
        pw.mirivia.servers.GameServer server = GameContext.screens().getServer();
        if (isCustomSkinMode() && server != null) {
            return prefs.getString("serverPassword." + server.getName(), "");
        }
        return getPassword();
    }

    /** The name the game shows: the nickname, or in test mode the test skin's name. */
    public String getDisplayName() {
        // With customSkinMode on and customName "Tester", this returns "Tester" whatever the
        // nickname is; with the flag off it returns the nickname.
        return isCustomSkinMode() ? getCustomName() : getNickname();
    }

    // The skin test: the test skins (id and name), and test mode, in which the own cell wears the
    // test skin under its name (customSkinMode, customSkinId, customName) and the game's login sends
    // the server's password.

    public void saveTestSkin(String skinId, String name) {
        // Each test skin is a key testSkin. plus its id holding its name; saving the same id again
        // replaces the name.
        prefs.putString("testSkin." + skinId, name).flush();
    }

    /** Forgets the test skin and its image; test mode with it ends. */
    public void deleteTestSkin(String skinId) {
        // Runs in order: the store first, then the skin manager, then reset. Reset runs only when
        // the deleted id is the one test mode is wearing, compared as strings with
        // getCustomSkinId.
        prefs.remove("testSkin." + skinId);
        prefs.flush();
        GameContext.skins().removeTestSkin(skinId);
        if (skinId.equals(getCustomSkinId())) {
            reset();
        }
    }

    /** Ends test mode: its name, skin and the servers' passwords are cleared. */
    public void reset() {
        // Iterates a copy of the key set, so removing entries while looping cannot disturb the
        // iteration. Each key with the serverPassword. prefix goes, for every server at once.
        for (String key : new java.util.ArrayList<String>(prefs.get().keySet())) {
            if (key.startsWith("serverPassword.")) {
                prefs.remove(key);
            }
        }
        // Removing the three keys, rather than writing false or empty, makes the getters fall back
        // to their defaults: test mode off, name empty and skin id "0".
        prefs.remove("customSkinMode");
        prefs.remove("customName");
        prefs.remove("customSkinId");
        // One flush covers all the removals above.
        prefs.flush();
    }

    public void setTestMode(boolean testMode) {
        // Sets only the flag; name and skin come from setNameAndSkin, and getLoginToken and
        // getDisplayName check this flag on every call.
        prefs.putBoolean("customSkinMode", testMode).flush();
    }

    public void setNameAndSkin(String name, String skinId) {
        // Chains both puts before a single flush, so the name and the skin id are written
        // together.
        prefs.putString("customName", name).putString("customSkinId", skinId).flush();
    }

    /** The password the game's login sends to the server in test mode. */
    public void setServerPassword(CharSequence server, String password) {
        // The server name is joined to the key by string concatenation, so it must match the
        // getName() value that getLoginToken looks up.
        prefs.putString("serverPassword." + server, password).flush();
    }

    /**
     * The login's third part, as a named value: the account id.
     */
    public java.util.Map.Entry<String, String> getLoginData() {
        // An immutable pair, so a caller cannot change it; the value is the current playerId,
        // empty when none is stored.
        return new java.util.AbstractMap.SimpleImmutableEntry<String, String>("playerId", getPlayerId());
    }

    public boolean isChallengeActive() {
        // Challenge state lives only in fields: it starts inactive and not completed, with id 0
        // and empty data.
        return challengeActive;
    }

    public boolean isChallengeCompleted() {
        return challengeCompleted;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public String getChallengeData() {
        return challengeData;
    }

    /**
     * Op 0x98: the challenge is done; the next one is asked for, so none is active meanwhile.
     */
    public void requestChallenge() {
        challengeCompleted = true;
        challengeActive = false;
    }

    public boolean useAlternateCode() {
        // Always returns false.
        return false;
    }

    public boolean isServerCommandAllowed() {
        // Starts false like the other session fields.
        return serverCommandAllowed;
    }

    public void markOpcode78Received(boolean received) {
        // Each markOpcode method sets its own slot of serverFlags: 78, 108, 109, 110, 112 and 113
        // take slots 0 to 5 in that order, and passing false clears the slot.
        serverFlags[0] = received;
    }

    public void markOpcode108Received(boolean received) {
        serverFlags[1] = received;
    }

    public void markOpcode109Received(boolean received) {
        serverFlags[2] = received;
    }

    public void markOpcode110Received(boolean received) {
        serverFlags[3] = received;
    }

    public void markOpcode112Received(boolean received) {
        serverFlags[4] = received;
    }

    public void markOpcode113Received(boolean received) {
        serverFlags[5] = received;
    }

    public void setBatchUpdating(boolean batchUpdating) {
        this.batchUpdating = batchUpdating;
    }

    public void setPrimaryValues(int first, int second, int third) {
        // Each call replaces the array with a new three-element one rather than writing into the
        // old one.
        primaryValues = new int[] {first, second, third};
    }

    public void setSecondaryValues(int first, int second, int third) {
        // Works like setPrimaryValues, with its own array.
        secondaryValues = new int[] {first, second, third};
    }

    private boolean challengeActive;
    private boolean challengeCompleted;
    private int challengeId;
    private String challengeData = "";
    private boolean serverCommandAllowed;
    /**
     * Six slots, one for each markOpcode method, all false at first.
     */
    private final boolean[] serverFlags = new boolean[6];
    private boolean batchUpdating;
    private int[] primaryValues;
    private int[] secondaryValues;
}
