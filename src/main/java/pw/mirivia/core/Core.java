package pw.mirivia.core;

import pw.mirivia.http.NetworkClient;
import pw.mirivia.servers.ServerList;
import pw.mirivia.ui.game.Screens;

/**
 * The application's services under 004's name: it only hands on to GameContext.
 */
public final class Core {
    private Core() {
    }

    public static Account getAccount() {
        return GameContext.getAccount();
    }

    public static Dialogs getDialogs() {
        return GameContext.dialogs();
    }

    /** The game's network, whose getPvp() is the PvP lobby. */
    public static NetworkClient getGame() {
        return GameContext.network();
    }

    public static Screens getScreens() {
        return GameContext.screens();
    }

    public static ServerList getServers() {
        return GameContext.getInstance().getServers();
    }
}
