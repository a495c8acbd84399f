/*
 * Names a fixed set of constants of the text enum Strings as static final fields of the same
 * names. Texts.OK and Strings.OK are therefore the one enum constant and compare equal with ==.
 */
package pw.mirivia.assets;

import pw.mirivia.resources.Strings;

/**
 * The text keys under 003's and 004's name: each field names a constant of the text enum {@link Strings}.
 */
public final class Texts {
    /**
     * These are plain fields, not enum constants, so they cannot serve as case labels in a switch
     * over Strings; there the bare constant name, such as OK, is needed.
     */
    public static final Strings CHAT_END = Strings.CHAT_END;
    public static final Strings ENTER_MESSAGE = Strings.ENTER_MESSAGE;
    public static final Strings NO = Strings.NO;
    public static final Strings NO_SERVERS = Strings.NO_SERVERS;
    public static final Strings OK = Strings.OK;
    public static final Strings PVP_CALLING_YOU = Strings.PVP_CALLING_YOU;
    public static final Strings PVP_CANCEL_REQUEST = Strings.PVP_CANCEL_REQUEST;
    public static final Strings PVP_CANCEL_REQUEST_EXT = Strings.PVP_CANCEL_REQUEST_EXT;
    public static final Strings PVP_DO_YOU_WANT_FREE_PVP = Strings.PVP_DO_YOU_WANT_FREE_PVP;
    public static final Strings PVP_FIND_NEW_MATCH = Strings.PVP_FIND_NEW_MATCH;
    public static final Strings PVP_FIND_NEW_MATCH_OPP_READY = Strings.PVP_FIND_NEW_MATCH_OPP_READY;
    public static final Strings PVP_FIND_NEW_MATCH_STAKE = Strings.PVP_FIND_NEW_MATCH_STAKE;
    public static final Strings PVP_GO_TO_SERVER_CONFIRM = Strings.PVP_GO_TO_SERVER_CONFIRM;
    public static final Strings PVP_I_DONT_WANT = Strings.PVP_I_DONT_WANT;
    public static final Strings PVP_LETS_FIGHT = Strings.PVP_LETS_FIGHT;
    public static final Strings PVP_MAKE_STAKE_DESC = Strings.PVP_MAKE_STAKE_DESC;
    public static final Strings PVP_POSSIBLE_STAKES = Strings.PVP_POSSIBLE_STAKES;
    public static final Strings PVP_SIMPLE_MATCH = Strings.PVP_SIMPLE_MATCH;
    public static final Strings PVP_YOU_CALLED = Strings.PVP_YOU_CALLED;
    /**
     * Unlike the other classes here, Texts has no private constructor, but it holds no instance
     * state; all of its fields are static.
     */
    public static final Strings YES = Strings.YES;
}
