package pw.mirivia.core;

/**
 * The outside host: the `server` setting of ~/mirivia_data/game.settings (HOST or HOST:PORT), set
 * once by the launcher when it reads that file. Every outside address takes its host from here;
 * while the setting is unset, the code's own host stands.
 */
public final class OutsideHost {
    private static volatile String host;

    private OutsideHost() {
    }

    public static void set(String server) {
        host = server;
    }

    /**
     * Returns the setting, or ownHost when it is unset.
     */
    public static String or(String ownHost) {
        String server = host;
        return server == null || server.isEmpty() ? ownHost : server;
    }
}
