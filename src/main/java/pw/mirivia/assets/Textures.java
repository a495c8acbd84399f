/*
 * Gathers five GameTexture constants under the name Textures as static final fields. Each of them
 * is also a field of Assets and holds the same reference.
 */
package pw.mirivia.assets;

import pw.mirivia.g.GameTexture;

/** The textures under the name Textures; they are GameTexture's. */
public final class Textures {
    public static final GameTexture BACK_BUTTON = GameTexture.BACK_BUTTON;
    public static final GameTexture BACK_GRAY_BUTTON = GameTexture.BACK_GRAY_BUTTON;
    public static final GameTexture GLOW = GameTexture.GLOW;
    public static final GameTexture PANEL = GameTexture.PANEL;
    public static final GameTexture RED_BUTTON = GameTexture.RED_BUTTON;

    private Textures() {
    }
}
