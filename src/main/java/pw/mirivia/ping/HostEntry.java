package pw.mirivia.ping;

/**
 * One proxy host: its name (a "server" prefix marks the game-side proxies), its address
 * (hostname[:port]) and whether it is switched off.
 */
public final class HostEntry {
    public final String name;
    public final String host;
    public final boolean disabled;

    public HostEntry(String name, String host, boolean disabled) {
        this.name = name;
        this.host = host;
        this.disabled = disabled;
    }
}
