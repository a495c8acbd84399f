package pw.mirivia.net;

/**
 * What the game server tells about its lobby (op 37: the users, the config and the player, each
 * a JSON text), whether a kick or ban is being shown, and the version digits of op 0x92.
 */
public final class LobbyState {
    public boolean kickPending;
    private String users;
    private String config;
    private String you;
    private int[] version;

    public void updateUsers(String users, String config, String you) {
        this.users = users;
        this.config = config;
        this.you = you;
    }

    public void applyVersion(int digit6, int digit5, int digit4, int digit3, int digit2, int digit1, int digit0) {
        version = new int[] {digit6, digit5, digit4, digit3, digit2, digit1, digit0};
    }
}
