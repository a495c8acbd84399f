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
