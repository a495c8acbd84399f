/*
 * Static aliases over GameContext. Each method makes one call to it and returns the result,
 * caching nothing, so a caller sees whatever GameContext gives at that moment. Several names
 * return the same thing: three give the skin-id store, two the skin cache, two the client, three
 * the screens and two the game screen.
 */
package pw.mirivia.core;

/**
 * The application's services under the name 001 uses (core.AppConfig and config.AppConfig
 * callers alike): it only hands on to GameContext. getInstance(), current(), settings() and
 * getSettings() are the settings.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static GameSettings getInstance() {
        return GameContext.getSettings();
    }

    public static GameSettings getSettings() {
        return GameContext.getSettings();
    }

    public static GameSettings settings() {
        return GameContext.getSettings();
    }

    public static GameSettings current() {
        return GameContext.getSettings();
    }

    /** The nick-list store: which nick wears which skin, clans, chat styles, own skins. */
    public static pw.mirivia.nicklists.SkinIdStore getSkinManager() {
        return GameContext.getItemStore();
    }

    public static pw.mirivia.nicklists.SkinIdStore skins() {
        return GameContext.getItemStore();
    }

    public static pw.mirivia.nicklists.SkinIdStore profile() {
        return GameContext.getItemStore();
    }

    /** The skin, sticker and animation textures. */
    public static pw.mirivia.online.skincache.SkinCache getTextures() {
        return GameContext.skins();
    }

    public static pw.mirivia.online.skincache.SkinCache textures() {
        return GameContext.skins();
    }

    /**
     * These four getters reach their service through GameContext.getInstance() rather than through
     * a static GameContext method.
     */
    public static WindowManager getWindowManager() {
        return GameContext.getInstance().getWindowManager();
    }

    public static Account getAccount() {
        return GameContext.getAccount();
    }

    public static UserInterface getInterface() {
        return GameContext.getInstance().getInterface();
    }

    public static TextureManager getTextureManager() {
        return GameContext.getInstance().getTextureManager();
    }

    public static Sprites getSprites() {
        return GameContext.getInstance().getSprites();
    }

    /**
     * client() and getSession() both return the GameClient, the same object App.servers() gives.
     */
    public static pw.mirivia.net.GameClient client() {
        return GameContext.client();
    }

    public static pw.mirivia.net.GameClient getSession() {
        return GameContext.client();
    }

    public static pw.mirivia.ui.game.Screens screens() {
        return GameContext.screens();
    }

    /**
     * getNetwork() and getGame() return the same Screens object as screens(), not a network or
     * game object of their own.
     */
    public static pw.mirivia.ui.game.Screens getNetwork() {
        return GameContext.screens();
    }

    public static pw.mirivia.ui.game.Screens getGame() {
        return GameContext.screens();
    }

    /**
     * The chat input (closeInput()), which the player's controls hold.
     */
    public static pw.mirivia.input.GameController chat() {
        return GameContext.controller();
    }

    public static pw.mirivia.net.LobbyState lobby() {
        return GameContext.lobby();
    }

    /**
     * App.hud treats getGameScreen() as able to give null. These two pass that result on
     * unchecked, so callers must test it.
     */
    public static pw.mirivia.ui.game.GameScreen graphics() {
        return GameContext.screens().getGameScreen();
    }

    public static pw.mirivia.ui.game.GameScreen getRenderer() {
        return GameContext.screens().getGameScreen();
    }
}
