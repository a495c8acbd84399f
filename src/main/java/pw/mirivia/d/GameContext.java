package pw.mirivia.d;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import pw.mirivia.localization.Language;
import pw.mirivia.online.skincache.SkinCache;

/**
 * The application under 002/003's name: it only hands on to pw.mirivia.core.GameContext and its
 * settings.
 */
public final class GameContext {
    private static final GameContext INSTANCE = new GameContext();
    private pw.mirivia.h.MatchInfo currentMatch;

    private GameContext() {
    }

    public static GameContext get() {
        return INSTANCE;
    }

    public static GameContext getInstance() {
        return INSTANCE;
    }

    /** The PvP match being played (its room, set when the arena is joined), or null when none is. */
    public pw.mirivia.h.MatchInfo getCurrentMatch() {
        return currentMatch;
    }

    public void setCurrentMatch(pw.mirivia.h.MatchInfo currentMatch) {
        this.currentMatch = currentMatch;
    }

    /** The clock (TimeUtil's calendar is the device's). */
    public static TimeUtil getTimeUtil() {
        return new TimeUtil();
    }

    /** The skin store. */
    public static SkinCache skins() {
        return pw.mirivia.core.GameContext.skins();
    }

    /** The platform the program runs on (its files: getFiles()). */
    public static Application platform() {
        return Gdx.app;
    }

    /** The language the player chose in the settings. */
    public Language getLanguage() {
        return pw.mirivia.core.GameContext.getSettings().getLanguage();
    }

    /** Whether textures get mipmaps: the settings' mipmap filter option. */
    public boolean isMipmapSupported() {
        return pw.mirivia.core.GameContext.getSettings().isMipmapFilter();
    }
}
