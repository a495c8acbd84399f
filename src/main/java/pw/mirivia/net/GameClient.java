package pw.mirivia.net;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;

import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.config.ServerParams;
import pw.mirivia.core.AppConfig;

/**
 * The game session: the connection whose socket carries the packets, the tables of the players
 * the server names by index, the server's settings and state, the player's stats, the key/values
 * of op 0xB4 and the ping.
 */
public final class GameClient {
    private final ServerConnection connection = new ServerConnection();
    private final IntMap<String> playerNames = new IntMap<String>();
    private final IntIntMap playerSkins = new IntIntMap();
    private final IntIntMap playerColors = new IntIntMap();
    private final GameStats stats = new GameStats();
    public final Map<String, String> values = new HashMap<String, String>();
    private ServerParams serverInfo = new ServerParams();
    private boolean teamInfoShown;
    private boolean teamChoiceShown;
    private int pingId;
    private long pingSentTime;
    private int ping;

    public ServerConnection getServerConnection() {
        return connection;
    }

    /**
     * Sends one packet as a binary frame while the socket is open; otherwise it is dropped.
     */
    public void send(byte[] packet) {
        GameSocket socket = connection.getActiveSocket();
        if (socket != null && socket.isOpen()) {
            socket.send(packet);
        }
    }

    /**
     * Closes the game socket; its close takes the player back to the menu.
     */
    public void close() {
        GameSocket socket = connection.getActiveSocket();
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Forgets the last server's players, settings and values, for a new connection.
     */
    public void reset() {
        playerNames.clear();
        playerSkins.clear();
        playerColors.clear();
        values.clear();
        serverInfo = new ServerParams();
        stats.setScore(0);
    }

    /**
     * A world update arrived: the player is in the game while an own cell is in the world (the
     * update's own cells count from the next one).
     */
    public void onWorldUpdate() {
        AppConfig.settings().setInGame(PlayerEntity.getOwnedCount() > 0);
    }

    /**
     * A name for a new index is a player coming into the game: the chat may say so.
     */
    public void setPlayerName(int index, String name) {
        if (playerNames.put(index, name) == null && AppConfig.screens().getGameScreen() != null) {
            AppConfig.screens().getGameScreen().getChat().playerEntered(name);
        }
    }

    /**
     * An unknown index has the empty name.
     */
    public String getPlayerName(int index) {
        String name = playerNames.get(index);
        return name == null ? "" : name;
    }

    public void setPlayerSkin(int index, int skinId) {
        playerSkins.put(index, skinId);
    }

    public int getPlayerSkin(int index) {
        return playerSkins.get(index, 0);
    }

    public void setPlayerColor(int index, int paletteIndex) {
        playerColors.put(index, paletteIndex);
    }

    public int getPlayerColor(int index) {
        return playerColors.get(index, 0);
    }

    public void removePlayer(int index) {
        playerNames.remove(index);
        playerSkins.remove(index, 0);
        playerColors.remove(index, 0);
    }

    public ServerParams getServerInfo() {
        return serverInfo;
    }

    public ServerParams getCurrent() {
        return serverInfo;
    }

    /**
     * Op 0xC8: the server's settings, which also name the game mode.
     */
    public void applySettings(ServerParams settings) {
        serverInfo = settings;
    }

    public GameStats getStats() {
        return stats;
    }

    public void putValue(String name, String value) {
        values.put(name, value);
    }

    public String getValue(String name) {
        return values.get(name);
    }

    public void setTeamInfoShown(boolean teamInfoShown) {
        this.teamInfoShown = teamInfoShown;
    }

    public void setTeamChoiceShown(boolean teamChoiceShown) {
        this.teamChoiceShown = teamChoiceShown;
    }

    /**
     * The team icons show while the leaderboard carries the team information.
     */
    public boolean isTeamIconsShown() {
        return teamInfoShown;
    }

    /**
     * Sends a ping with a new id; its echo (op 115) sets the ping.
     */
    public void ping() {
        pingId++;
        pingSentTime = System.currentTimeMillis();
        PacketSender.sendPing(pingId);
    }

    public int getPingId() {
        return pingId;
    }

    public long getPingSentTime() {
        return pingSentTime;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    /** The last measured ping in milliseconds; 0 before the first. */
    public int getPing() {
        return ping;
    }
}
