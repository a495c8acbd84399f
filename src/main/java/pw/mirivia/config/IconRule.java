package pw.mirivia.config;

import pw.mirivia.nicklists.Clan;

/**
 * Clan under 001's name: the clan whose skin a cell wears, and whether that skin hides the fill.
 */
public class IconRule extends Clan {
    /** No clan skin. */
    public static final IconRule NONE = new IconRule("", 0, false);

    private final boolean fillHidden;

    public IconRule(String name, int skinId, boolean fillHidden) {
        super(name, skinId, null, false);
        this.fillHidden = fillHidden;
    }

    /** A clan the player's account holds, with its password, a favourite of the name chooser or not. */
    public IconRule(String name, int skinId, String password, boolean favourite) {
        super(name, skinId, password, favourite);
        this.fillHidden = false;
    }

    public final boolean isFillHidden() {
        return fillHidden;
    }
}
