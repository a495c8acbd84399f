/*
 * Gathers, under the name SpriteId, a set of GameTexture constants as static final fields of the
 * same names, each copied from GameTexture when the class loads. Fields shared with Assets or
 * Textures hold the same references, so either name may be used for one texture. The shared fields
 * are BLUE_BUTTON, GLOW, RED_BUTTON, SPINNER2 and the three WINDOW ones.
 */
package pw.mirivia.assets;

import pw.mirivia.g.GameTexture;

/** The textures under the name SpriteId; they are GameTexture's. */
public final class SpriteId {
    /**
     * Of the classes that rename textures, only SpriteId names AVERAGE_BLUE_BUTTON, while
     * BLUE_BUTTON is also in Assets.
     */
    public static final GameTexture AVERAGE_BLUE_BUTTON = GameTexture.AVERAGE_BLUE_BUTTON;
    public static final GameTexture BLUE_BUTTON = GameTexture.BLUE_BUTTON;
    public static final GameTexture CHECK_BOX = GameTexture.CHECK_BOX;
    public static final GameTexture CHECK_BOX_CHECKED = GameTexture.CHECK_BOX_CHECKED;
    public static final GameTexture CIRCLED_BLOB = GameTexture.CIRCLED_BLOB;
    public static final GameTexture CORONA_MASK = GameTexture.CORONA_MASK;
    public static final GameTexture EGGHUNT_OVERLAY = GameTexture.EGGHUNT_OVERLAY;
    public static final GameTexture GLOW = GameTexture.GLOW;
    public static final GameTexture GLOW_SKIN = GameTexture.GLOW_SKIN;
    public static final GameTexture GLOW_SKIN2 = GameTexture.GLOW_SKIN2;
    public static final GameTexture KNOB = GameTexture.KNOB;
    public static final GameTexture KONFETA1 = GameTexture.KONFETA1;
    public static final GameTexture KONFETA2 = GameTexture.KONFETA2;
    public static final GameTexture KONFETA3 = GameTexture.KONFETA3;
    /**
     * The LANG_ fields run alphabetically by their suffix. A new one must match a GameTexture
     * constant of the same name, or this class fails to compile.
     */
    public static final GameTexture LANG_AM = GameTexture.LANG_AM;
    public static final GameTexture LANG_BY = GameTexture.LANG_BY;
    public static final GameTexture LANG_CA = GameTexture.LANG_CA;
    public static final GameTexture LANG_DE = GameTexture.LANG_DE;
    public static final GameTexture LANG_EU = GameTexture.LANG_EU;
    public static final GameTexture LANG_FR = GameTexture.LANG_FR;
    public static final GameTexture LANG_GE = GameTexture.LANG_GE;
    public static final GameTexture LANG_JP = GameTexture.LANG_JP;
    public static final GameTexture LANG_NL = GameTexture.LANG_NL;
    public static final GameTexture LANG_RU = GameTexture.LANG_RU;
    public static final GameTexture LANG_TR = GameTexture.LANG_TR;
    public static final GameTexture LANG_UA = GameTexture.LANG_UA;
    public static final GameTexture LANG_UK = GameTexture.LANG_UK;
    public static final GameTexture LANG_US = GameTexture.LANG_US;
    public static final GameTexture PILL = GameTexture.PILL;
    public static final GameTexture PILL1 = GameTexture.PILL1;
    public static final GameTexture PILL2 = GameTexture.PILL2;
    public static final GameTexture PILL3 = GameTexture.PILL3;
    public static final GameTexture PILL_COIN = GameTexture.PILL_COIN;
    public static final GameTexture RADIO_BUTTON = GameTexture.RADIO_BUTTON;
    public static final GameTexture RADIO_BUTTON_CHECKED = GameTexture.RADIO_BUTTON_CHECKED;
    public static final GameTexture RED_BUTTON = GameTexture.RED_BUTTON;
    public static final GameTexture SPINNER2 = GameTexture.SPINNER2;
    public static final GameTexture STAR = GameTexture.STAR;
    /**
     * The TBD_ fields come in _EN and _RU pairs for each of BASE1, BASE2, TEAM1 and TEAM2, which
     * makes eight fields in all.
     */
    public static final GameTexture TBD_BASE1_EN = GameTexture.TBD_BASE1_EN;
    public static final GameTexture TBD_BASE1_RU = GameTexture.TBD_BASE1_RU;
    public static final GameTexture TBD_BASE2_EN = GameTexture.TBD_BASE2_EN;
    public static final GameTexture TBD_BASE2_RU = GameTexture.TBD_BASE2_RU;
    public static final GameTexture TBD_TEAM1_EN = GameTexture.TBD_TEAM1_EN;
    public static final GameTexture TBD_TEAM1_RU = GameTexture.TBD_TEAM1_RU;
    public static final GameTexture TBD_TEAM2_EN = GameTexture.TBD_TEAM2_EN;
    public static final GameTexture TBD_TEAM2_RU = GameTexture.TBD_TEAM2_RU;
    public static final GameTexture WINDOW1 = GameTexture.WINDOW1;
    public static final GameTexture WINDOW2 = GameTexture.WINDOW2;
    public static final GameTexture WINDOW3 = GameTexture.WINDOW3;

    /**
     * No SpriteId object can be made; only the static fields are used.
     */
    private SpriteId() {
    }
}
