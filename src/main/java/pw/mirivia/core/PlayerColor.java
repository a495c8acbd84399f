package pw.mirivia.core;

import pw.mirivia.resources.Strings;

/**
 * The colours a player picks from (the colour chooser): the team colours the leaderboard names.
 */
public enum PlayerColor {
    RED(Strings.RED),
    GREEN(Strings.GREEN),
    BLUE(Strings.BLUE);

    private final Strings text;

    PlayerColor(Strings text) {
        this.text = text;
    }

    /** The colour's name in the player's language, as the chooser's buttons show it. */
    @Override
    public String toString() {
        return text.get();
    }
}
