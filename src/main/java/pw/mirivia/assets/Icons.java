/*
 * Gathers, under the name Icons, nine GameTexture constants as static final fields of the same
 * names. Each holds GameTexture's reference, so it equals the same-named field of Assets or
 * SpriteId.
 */
package pw.mirivia.assets;

import pw.mirivia.g.GameTexture;

/** The textures under the name Icons; they are GameTexture's. */
public final class Icons {
    public static final GameTexture CIR1 = GameTexture.CIR1;
    public static final GameTexture CIR2 = GameTexture.CIR2;
    public static final GameTexture DONATE_CLOSE_BUTTON = GameTexture.DONATE_CLOSE_BUTTON;
    public static final GameTexture DONATE_COIN4 = GameTexture.DONATE_COIN4;
    public static final GameTexture EASTER_EGG = GameTexture.EASTER_EGG;
    public static final GameTexture PVP_BONUS = GameTexture.PVP_BONUS;
    public static final GameTexture PVP_CALL = GameTexture.PVP_CALL;
    public static final GameTexture PVP_STREN = GameTexture.PVP_STREN;
    /**
     * Of the nine, only this one is not also a field of Assets.
     */
    public static final GameTexture PVP_YOU_GOT_CALLED = GameTexture.PVP_YOU_GOT_CALLED;

    private Icons() {
    }
}
