package pw.mirivia.nicklists;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pw.mirivia.core.GameContext;

/**
 * A skin of the nick lists: the nick that owns it, the server skin id and how it is drawn.
 */
public class PlayerSkin {
    private final String name;
    private final int accessory;
    private int id;
    private final String password;
    private final boolean square;
    private final boolean animated;
    private final boolean rotating;
    private final int frameCount;
    private final boolean favourite;
    private final boolean loaded;
    private int stickerSetId;
    private boolean invisibleNick;
    private boolean skinLocked;

    public PlayerSkin(String name, int accessory, int id, String password, boolean square, boolean animated, boolean rotating, int frameCount, boolean favourite, boolean loaded) {
        this.name = name;
        this.accessory = accessory;
        this.id = id;
        this.password = password;
        this.square = square;
        this.animated = animated;
        this.rotating = rotating;
        this.frameCount = frameCount;
        this.favourite = favourite;
        this.loaded = loaded;
    }

    public final String getName() {
        return name;
    }

    /** The icon id drawn beside the name. */
    public final int getAccessory() {
        return accessory;
    }

    public final int getId() {
        return id;
    }

    protected final void setId(int id) {
        this.id = id;
    }

    public final String getPassword() {
        return password;
    }

    public final boolean isSquare() {
        return square;
    }

    public final boolean isAnimated() {
        return animated;
    }

    public final boolean isRotating() {
        return rotating;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final boolean isFavourite() {
        return favourite;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final boolean hasSkin() {
        return id > 0;
    }

    public final boolean hasPassword() {
        return password != null && password.length() > 0;
    }

    /** The sticker set the account's skin has (0: none). */
    public final int getStickerSetId() {
        return stickerSetId;
    }

    public final boolean isInvisibleNick() {
        return invisibleNick;
    }

    /** An account's skin whose image may not be replaced. */
    public final boolean isSkinLocked() {
        return skinLocked;
    }

    /** What the account tells of its own skin beside the nick lists: sticker set, invisible nick, locked image. */
    public final void setAccountOptions(int stickerSetId, boolean invisibleNick, boolean skinLocked) {
        this.stickerSetId = stickerSetId;
        this.invisibleNick = invisibleNick;
        this.skinLocked = skinLocked;
    }

    /** The skin's texture as a round icon, or null while it is still loading. */
    public final TextureRegion getIcon() {
        return GameContext.skins().getSkinRegion(this, true);
    }
}
