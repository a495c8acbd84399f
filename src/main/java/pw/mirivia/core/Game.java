package pw.mirivia.core;

import pw.mirivia.imagecache.ImageCache;

/**
 * GameContext under the name 007 uses: it only hands on to it.
 */
public final class Game {
    private Game() {
    }

    public static GameSettings getSettings() {
        return GameContext.getSettings();
    }

    /** The account's session (the logged-in state). */
    public static pw.mirivia.nicklists.SkinIdStore getSession() {
        return GameContext.account();
    }

    public static ImageCache getPictureCache() {
        return GameContext.getPictureCache();
    }
}
