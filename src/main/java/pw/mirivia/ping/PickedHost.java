package pw.mirivia.ping;

/**
 * The host a connection goes through, with the ping it was picked for (its backend is not kept:
 * nothing reads it).
 */
public final class PickedHost {
    public final HostEntry entry;
    public final long ping;

    public PickedHost(HostEntry entry, long ping, String backend) {
        this.entry = entry;
        this.ping = ping;
    }
}
