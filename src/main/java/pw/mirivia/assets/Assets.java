/*
 * Gathers, under the name Assets, a fixed set of GameTexture constants as static final fields of
 * the same names, each copied from GameTexture's field when the class loads. Because each field
 * holds GameTexture's reference, Assets.GLOW and GameTexture.GLOW compare equal with ==, and so do
 * the fields of the same name in Icons, SpriteId and Textures. The class only renames; it adds no
 * state or behaviour of its own.
 */
package pw.mirivia.assets;

import pw.mirivia.g.GameTexture;

/** The textures under the name Assets; they are GameTexture's. */
public final class Assets {
    /**
     * Each field compiles only while GameTexture keeps a constant of that name, so renaming or
     * removing one there means changing this line too.
     */
    public static final GameTexture BACK_BUTTON = GameTexture.BACK_BUTTON;
    public static final GameTexture BACK_GRAY_BUTTON = GameTexture.BACK_GRAY_BUTTON;
    public static final GameTexture BLACKHOLE_SKIN = GameTexture.BLACKHOLE_SKIN;
    public static final GameTexture BLOB = GameTexture.BLOB;
    public static final GameTexture BLUE_BUTTON = GameTexture.BLUE_BUTTON;
    public static final GameTexture BOMB_SKIN = GameTexture.BOMB_SKIN;
    public static final GameTexture CIR1 = GameTexture.CIR1;
    public static final GameTexture CIR2 = GameTexture.CIR2;
    public static final GameTexture DELETE = GameTexture.DELETE;
    public static final GameTexture DONATE_CLANS_ICON = GameTexture.DONATE_CLANS_ICON;
    public static final GameTexture DONATE_CLOSE_BUTTON = GameTexture.DONATE_CLOSE_BUTTON;
    public static final GameTexture DONATE_COIN4 = GameTexture.DONATE_COIN4;
    public static final GameTexture DONATE_FAVOURITE_SKIN = GameTexture.DONATE_FAVOURITE_SKIN;
    public static final GameTexture DONATE_MENU_BUTTON = GameTexture.DONATE_MENU_BUTTON;
    public static final GameTexture DONATE_SAVED_ICON = GameTexture.DONATE_SAVED_ICON;
    public static final GameTexture DONATE_SKINS_ICON = GameTexture.DONATE_SKINS_ICON;
    public static final GameTexture EASTER_EGG = GameTexture.EASTER_EGG;
    public static final GameTexture FEEDER_SKIN = GameTexture.FEEDER_SKIN;
    public static final GameTexture GLOW = GameTexture.GLOW;
    public static final GameTexture LONG_BLUE_BUTTON = GameTexture.LONG_BLUE_BUTTON;
    /**
     * The fields run in alphabetical order. The order has no effect at runtime, so a new field can
     * go in its alphabetical place.
     */
    public static final GameTexture PANEL = GameTexture.PANEL;
    public static final GameTexture PVP_BONUS = GameTexture.PVP_BONUS;
    public static final GameTexture PVP_CALL = GameTexture.PVP_CALL;
    public static final GameTexture PVP_PANEL = GameTexture.PVP_PANEL;
    public static final GameTexture PVP_PTS_BLUE = GameTexture.PVP_PTS_BLUE;
    public static final GameTexture PVP_PTS_GREEN = GameTexture.PVP_PTS_GREEN;
    public static final GameTexture PVP_STREN = GameTexture.PVP_STREN;
    public static final GameTexture RED_BUTTON = GameTexture.RED_BUTTON;
    public static final GameTexture SETTINGS = GameTexture.SETTINGS;
    public static final GameTexture SPACE_INVADER_SKIN = GameTexture.SPACE_INVADER_SKIN;
    public static final GameTexture SPINNER1 = GameTexture.SPINNER1;
    public static final GameTexture SPINNER2 = GameTexture.SPINNER2;
    public static final GameTexture SPINNER3 = GameTexture.SPINNER3;
    public static final GameTexture WINDOW1 = GameTexture.WINDOW1;
    public static final GameTexture WINDOW2 = GameTexture.WINDOW2;
    public static final GameTexture WINDOW3 = GameTexture.WINDOW3;

    /**
     * The private constructor means no Assets object can be made; only the static fields are used.
     */
    private Assets() {
    }
}
