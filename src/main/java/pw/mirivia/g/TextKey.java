/*
 * Each field is a static final alias that holds the very same Strings constant, so TextKey.X ==
 * Strings.X and both give the same text. The donate code reads its texts through these fields with
 * text(). The invite toast calls Strings directly with get(). A new field must name an existing
 * Strings constant or the class does not compile. The fields run in alphabetical order.
 */
package pw.mirivia.g;

import pw.mirivia.resources.Strings;

/**
 * The text keys under 002's name: each field names a constant of the text enum {@link Strings}.
 */
public final class TextKey {
    public static final Strings ADDITIONAL_OPTIONS = Strings.ADDITIONAL_OPTIONS;
    /**
     * Cancel button of the clan and skin submit confirmations; cancelling only closes the dialog.
     */
    public static final Strings CANCEL = Strings.CANCEL;
    public static final Strings CASHBACK_STICKERS_GLOBAL = Strings.CASHBACK_STICKERS_GLOBAL;
    public static final Strings CASHBACK_STICKERS_TOTAL = Strings.CASHBACK_STICKERS_TOTAL;
    public static final Strings CASHBACK_STICKERS_USER = Strings.CASHBACK_STICKERS_USER;
    public static final Strings CASHBACK_TITLE = Strings.CASHBACK_TITLE;
    public static final Strings CHOOSE_COLOR = Strings.CHOOSE_COLOR;
    /**
     * Title of the choice dialog that openClanDonate shows when no clan page is kept: New clan or
     * one of the account's clans.
     */
    public static final Strings CLAN_TITLE = Strings.CLAN_TITLE;
    public static final Strings DONATE_ID = Strings.DONATE_ID;
    public static final Strings ENTER_CLAN_PREFIX = Strings.ENTER_CLAN_PREFIX;
    public static final Strings ENTER_NEW_PASSWORD = Strings.ENTER_NEW_PASSWORD;
    public static final Strings ENTER_NICK = Strings.ENTER_NICK;
    public static final Strings ENTER_PASSWORD = Strings.ENTER_PASSWORD;
    public static final Strings INVISIBLE_NICK = Strings.INVISIBLE_NICK;
    public static final Strings LOG_OUT = Strings.LOG_OUT;
    public static final Strings NICK = Strings.NICK;
    /**
     * Error that testSkin shows when the skin page has no picked image; no test skin is saved
     * then.
     */
    public static final Strings NICK_OR_SKIN_MISSED = Strings.NICK_OR_SKIN_MISSED;
    public static final Strings NOT_ENOUGH_MONEY = Strings.NOT_ENOUGH_MONEY;
    public static final Strings PASSWORD = Strings.PASSWORD;
    public static final Strings PVP_CONVERT_START = Strings.PVP_CONVERT_START;
    public static final Strings ROTATING_SKIN = Strings.ROTATING_SKIN;
    public static final Strings SKIN_HD_TITLE_SHORT = Strings.SKIN_HD_TITLE_SHORT;
    public static final Strings SKIN_TEST_BUY = Strings.SKIN_TEST_BUY;
    public static final Strings SKIN_TEST_DELETE = Strings.SKIN_TEST_DELETE;
    public static final Strings SKIN_TEST_DELETE_CONF = Strings.SKIN_TEST_DELETE_CONF;
    public static final Strings SKIN_TEST_DELETE_WINDOW_TITLE = Strings.SKIN_TEST_DELETE_WINDOW_TITLE;
    public static final Strings SKIN_TEST_GOTEST = Strings.SKIN_TEST_GOTEST;
    public static final Strings SKIN_TEST_NAME = Strings.SKIN_TEST_NAME;
    public static final Strings SKIN_TEST_NAME_DUMMY = Strings.SKIN_TEST_NAME_DUMMY;
    public static final Strings SKIN_TEST_TITLE = Strings.SKIN_TEST_TITLE;
    /**
     * Title of the choice dialog that openSkinDonate shows when no skin page is kept: New skin or
     * one of the account's skins.
     */
    public static final Strings SKIN_TITLE = Strings.SKIN_TITLE;
    /**
     * Title of the dialog that lists the item store's sticker sets for the skin page.
     */
    public static final Strings STICKER_SET_TITLE = Strings.STICKER_SET_TITLE;
    public static final Strings TOO_LONG_NICK = Strings.TOO_LONG_NICK;
    public static final Strings TOO_LONG_PASSWORD = Strings.TOO_LONG_PASSWORD;
    public static final Strings TOO_SHORT_NICKNAME = Strings.TOO_SHORT_NICKNAME;
    public static final Strings UNABLE_TO_SET_A_STICKER_SET_FOR_SKIN_WITHOUT_PASSWORD = Strings.UNABLE_TO_SET_A_STICKER_SET_FOR_SKIN_WITHOUT_PASSWORD;
    /**
     * Confirm button of both submit confirmations; the invite toast reads the same constant as
     * Strings.YES.
     */
    public static final Strings YES = Strings.YES;
    public static final Strings YOU_DONT_HAVE_A_SKIN_TO_ENABLE_INVISIBLE_NICK = Strings.YOU_DONT_HAVE_A_SKIN_TO_ENABLE_INVISIBLE_NICK;
}
