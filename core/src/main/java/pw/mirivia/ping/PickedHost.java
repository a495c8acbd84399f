package pw.mirivia.ping;

/**
 * The host a connection goes through, with the ping it was picked for and its backend.
 */
public final class PickedHost {
    public final HostEntry entry;
    public final long ping;
    public final String backend;

    public PickedHost(HostEntry entry, long ping, String backend) {
        this.entry = entry;
        this.ping = ping;
        this.backend = backend;
    }
}
