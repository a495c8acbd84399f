package pw.mirivia.http;

import com.badlogic.gdx.graphics.Color;

import pw.mirivia.resources.Strings;

/**
 * A player of the PvP lobby's lists (codes 21 and 22), as LobbyClient reads it: the lobby's key,
 * the account (donate) id, the name and master name, the state (2 free match, 3 challenging, 5
 * stake, 8 in a private room), the stake, the PvP balance, the rating, the level, whom the player
 * challenges and the server the player is on. 004's MatchEntry is this row under its older names.
 */
public final class LobbyPlayer {
    private final int key;
    private final String name;
    private final int donid;
    private final int state;
    private final String rating;
    private final String masterName;
    private final int level;
    private final String directRequest;
    private final int stake;
    private final int balancePvp;
    private final String server;

    public LobbyPlayer(int key, int uid, String name, int donid, int state, String rating, String masterName,
            int level, String directRequest, int stake, int balancePvp, String server) {
        this.key = key;
        this.name = name;
        this.donid = donid;
        this.state = state;
        this.rating = rating;
        this.masterName = masterName;
        this.level = level;
        this.directRequest = directRequest;
        this.stake = stake;
        this.balancePvp = balancePvp;
        this.server = server;
    }

    /** The lobby's key of the player. */
    public int getId() {
        return key;
    }

    /** The player's account (donate) id, which the lobby's requests name. */
    public int getPlayerId() {
        return donid;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    /** The account's master name; null or empty when it has none. */
    public String getNickname() {
        return masterName;
    }

    /** The master name where there is one, else the name. */
    public String getDisplayName() {
        return masterName != null && masterName.length() > 0 ? masterName : name;
    }

    public int getMode() {
        return state;
    }

    /** A free match or a stake; otherwise the server the player is on. */
    public String getModeName() {
        if (state == 5) {
            return Strings.PVP_STAKE.get();
        }
        return state == 2 ? Strings.PVP_SIMPLE_MATCH.get() : server;
    }

    public Color getModeColor() {
        return state == 5 ? Color.GOLDENROD : state == 2 ? Color.FOREST : Color.BLACK;
    }

    /** The server (room) the player is on. */
    public String getRoom() {
        return server;
    }

    public int getBet() {
        return stake;
    }

    public int getCoins() {
        return balancePvp;
    }

    public String getStrength() {
        return rating;
    }

    /** The account id of the player this one challenges, or empty. */
    public String getTargetId() {
        return directRequest;
    }

    /** The same player of another list (the lists are read anew on every update). */
    @Override
    public boolean equals(Object other) {
        return other instanceof LobbyPlayer && ((LobbyPlayer) other).key == key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
