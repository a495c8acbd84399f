package pw.mirivia.config;

import pw.mirivia.nicklists.PlayerSkin;

/**
 * PlayerSkin under 001's name, with how a cell draws it: animated, rotating, fill, border and
 * name rules, as the nick lists give them for the name.
 */
public class Skin2 extends PlayerSkin {
    /** No skin for the name. */
    public static final Skin2 NONE = new Skin2("", 0, 0, false, false, null, 0, false, false);
    /** The lists are not loaded yet. */
    public static final Skin2 PENDING = new Skin2("", 0, 0, false, false, null, 0, false, false);

    private final String animationId;
    private final int animationTimer;
    private final boolean hidesFill;
    private final boolean insetFill;

    public Skin2(String name, int accessory, int skinId, boolean square, boolean rotating, String animationId, int animationTimer, boolean hidesFill, boolean insetFill) {
        super(name, accessory, skinId, null, square, animationId != null, rotating, 0, false, false);
        this.animationId = animationId;
        this.animationTimer = animationTimer;
        this.hidesFill = hidesFill;
        this.insetFill = insetFill;
    }

    /** A skin (nick) the player's account holds, with its password, a favourite of the name chooser or not. */
    public Skin2(String name, int skinId, String password, boolean rotating, boolean favourite) {
        super(name, 0, skinId, password, false, false, rotating, 0, favourite, false);
        this.animationId = null;
        this.animationTimer = 0;
        this.hidesFill = false;
        this.insetFill = false;
    }

    public final int getSkinId() {
        return getId();
    }

    public final void setSkinId(int skinId) {
        setId(skinId);
    }

    /** The animation's file name. */
    public final String getAnimationId() {
        return animationId;
    }

    /** The skin name the animation is looked up under. */
    public final String getSource() {
        return getName();
    }

    public final int getAnimationTimer() {
        return animationTimer;
    }

    public final boolean isStaged() {
        return false;
    }

    public final String getStageAnimationId() {
        return null;
    }

    public final int getStageCount() {
        return 1;
    }

    public final boolean isStatic() {
        return false;
    }

    public final int getVersion() {
        return 0;
    }

    public final boolean hidesFill() {
        return hidesFill;
    }

    public final boolean hasInsetFill() {
        return insetFill;
    }

    public final boolean hidesBorder() {
        return false;
    }

    public final boolean isNameHideable() {
        return true;
    }
}
