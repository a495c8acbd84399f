package pw.mirivia.core;

/**
 * The player's account as the settings window sees it. Premium comes from a purchase, and the
 * billing here answers unpaid, so it is false. Hiding in the PvP lobby and hiding levels are kept
 * on the account (in memory), not in the settings.
 */
public class Account {
    private boolean premium;
    private boolean hiddenInLobby;
    private boolean levelsHidden;
    private String userStickerCashback = "0";
    private String server = "";
    private String serverKey = "";
    private boolean reconnect;

    /** The account id (the setting playerId); getDonateId and getUserId are its other names. */
    public String getId() {
        return GameContext.settings().getPlayerId();
    }

    public String getDonateId() {
        return getId();
    }

    public String getUserId() {
        return getId();
    }

    /** The account's own password, which the account's login keeps (the setting masterPassword). */
    public String getMasterPassword() {
        return GameContext.settings().getMasterPassword();
    }

    /** The sticker cashback in percent that every account gets (the prices' cashback_stickers). */
    public String globalStickerCashback() {
        return String.valueOf(GameContext.prices().getCashbackStickers());
    }

    /** The account's own sticker cashback in percent, as its login gave it ("0" logged out). */
    public String userStickerCashback() {
        return userStickerCashback;
    }

    public void setUserStickerCashback(String userStickerCashback) {
        this.userStickerCashback = userStickerCashback;
    }

    /** The account's coins, as the PvP lobby reports them: the balance the account page shows. */
    public void setBalance(String balance) {
        GameContext.account().setBalance(Integer.parseInt(balance));
    }

    // The server the player goes to from the PvP lobby (004), with its key (a clan house's password).

    public void reset() {
        server = "";
        serverKey = "";
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setServer(CharSequence name, String key) {
        server = name.toString();
        serverKey = key;
    }

    /** The key kept for the server; empty for any other. */
    public String getServerKey(CharSequence name) {
        return server.equals(name.toString()) ? serverKey : "";
    }

    /** Buying needs the account's login. */
    public boolean canPurchase() {
        return GameContext.account().isLoggedIn();
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isHiddenInLobby() {
        return hiddenInLobby;
    }

    public void toggleHiddenInLobby() {
        hiddenInLobby = !hiddenInLobby;
    }

    public boolean isLevelsHidden() {
        return levelsHidden;
    }

    public void toggleLevelsHidden() {
        levelsHidden = !levelsHidden;
    }
}
