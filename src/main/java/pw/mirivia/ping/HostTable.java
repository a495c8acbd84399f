package pw.mirivia.ping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import pw.mirivia.core.OutsideHost;

/**
 * The proxy hosts and the game-server backends behind them: the game-side "server" proxies, then
 * one per proxy the settings window offers, named by its proxy mode. A host's address comes from
 * the `server` setting (OutsideHost); unset, the game's own proxy host stands.
 */
public final class HostTable {

    public static final List<HostEntry> hosts = new ArrayList<HostEntry>();

    public static final Iterable<HostEntry> entries = hosts;

    /**
     * In the order of the server locations (GameServer.getSortKey()).
     */
    public static final List<String> backends = Arrays.asList("eu", "us", "asia");

    public static final Collection<String> requiredKeys = backends;

    static {
        for (int i = 1; i <= 3; i++) {
            hosts.add(new HostEntry("server" + i, OutsideHost.or("server" + i + ".game.example"), false));
        }
        for (String mode : Arrays.asList("direct2", "rus", "ge", "cf", "frank", "finland", "france")) {
            hosts.add(new HostEntry(mode, OutsideHost.or(mode + ".game.example"), false));
        }
    }

    private HostTable() {
    }

    /**
     * Returns null for a location with no backend.
     */
    public static String backendForLocation(int loc) {
        return loc >= 0 && loc < backends.size() ? backends.get(loc) : null;
    }
}
