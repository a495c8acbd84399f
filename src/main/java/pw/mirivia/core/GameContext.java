package pw.mirivia.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

import pw.mirivia.billing.BillingService;
import pw.mirivia.billing.PurchaseManager;
import pw.mirivia.config.PriceLoader;
import pw.mirivia.donate.Navigator;
import pw.mirivia.servers.ServerList;
import pw.mirivia.imagecache.ImageCache;
import pw.mirivia.menu.actions.SettingsWindow;
import pw.mirivia.menu.actions.StatisticsDialog;
import pw.mirivia.nicklists.NickListUpdater;
import pw.mirivia.nicklists.SkinIdStore;
import pw.mirivia.online.skincache.SkinCache;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.ui.game.Console;
import pw.mirivia.ui.MenuScreen;

/**
 * The application: it holds the platform services, the one stage and camera, and the screen shown
 * on it. The launcher hands getInstance() to the libGDX backend.
 */
public final class GameContext implements ApplicationListener {
    private static final GameContext INSTANCE = new GameContext();

    private DeviceInfoProvider deviceInfo;
    private BillingService billing;
    private Stage stage;
    private MenuScreen menuScreen;
    private Group currentScreen;
    private ServerList servers;
    private GameSettings settings;
    private final WindowManager windowManager = new WindowManager();
    private final Account account = new Account();
    private final UserInterface userInterface = new UserInterface();
    private final TextureManager textureManager = new TextureManager();
    private final Sprites sprites = new Sprites();
    private Display display;
    private pw.mirivia.input.GameController controller;
    private Console console;
    private FileCache fileCache;
    private final SkinIdStore itemStore = new SkinIdStore();
    private SkinCache skinCache;
    private ImageCache pictureCache;
    private pw.mirivia.ui.game.Screens screens;
    private pw.mirivia.net.GameClient client;
    private pw.mirivia.net.LobbyState lobby;
    private final Dialogs dialogs = new Dialogs();
    private final Navigator navigator = new Navigator();
    private PriceLoader prices;
    private PurchaseManager purchases;
    private Thread renderThread;
    private final pw.mirivia.http.NetworkClient network = new pw.mirivia.http.NetworkClient();

    private GameContext() {
    }

    public static GameContext getInstance() {
        return INSTANCE;
    }

    /**
     * The cache folder (~/mirivia_data/cache) the fetched lists and images are kept in.
     */
    public FileCache getFileCache() {
        if (fileCache == null) {
            fileCache = new FileCache(Gdx.files.external("mirivia_data/cache/"));
        }
        return fileCache;
    }

    public FileCache getFiles() {
        return getFileCache();
    }

    /**
     * What the nick lists hold (skins, clans, stickers, chat styles) and the player's own skins.
     */
    public static SkinIdStore getItemStore() {
        return INSTANCE.itemStore;
    }

    public static SkinIdStore skinCache() {
        return INSTANCE.itemStore;
    }

    public static SkinIdStore account() {
        return INSTANCE.itemStore;
    }

    /**
     * The skin, sticker and animation textures, made the first time they are asked for.
     */
    public static synchronized SkinCache skins() {
        if (INSTANCE.skinCache == null) {
            INSTANCE.skinCache = new SkinCache();
        }
        return INSTANCE.skinCache;
    }

    /**
     * Avatars, server logos and stickers of the stats pages.
     */
    public static synchronized ImageCache getPictureCache() {
        if (INSTANCE.pictureCache == null) {
            INSTANCE.pictureCache = new ImageCache(getSettings().getCacheRoot());
        }
        return INSTANCE.pictureCache;
    }

    /** The device's services (the file picker among them). */
    public DeviceInfoProvider getDeviceInfo() {
        return deviceInfo;
    }

    public void setPlatform(DeviceInfoProvider deviceInfo, BillingService billing) {
        this.deviceInfo = deviceInfo;
        this.billing = billing;
    }

    /**
     * The player's settings, read from the Preferences "game.settings" the first time they are asked
     * for.
     */
    public static GameSettings settings() {
        if (INSTANCE.settings == null) {
            INSTANCE.settings = new GameSettings(Gdx.app.getPreferences("game.settings"));
        }
        return INSTANCE.settings;
    }

    public static GameSettings getSettings() {
        return settings();
    }

    /**
     * Settings → Import settings: the platform lets the player pick a file in game.settings' own
     * format (a Java properties XML file), whose values then replace the settings. Returns whether
     * they were replaced; a cancelled choice changes nothing.
     */
    public boolean importSettings() {
        Settings picked = deviceInfo.importSettings();
        if (picked == null) {
            return false;
        }
        Properties values = new Properties();
        try {
            values.loadFromXML(new ByteArrayInputStream(picked.getContent()));
        } catch (IOException e) {
            Gdx.app.error("importSettings", "not a settings file", e);
            dialogs.showError(e.getMessage());
            return false;
        }
        Preferences prefs = Gdx.app.getPreferences("game.settings");
        prefs.clear();
        for (String key : values.stringPropertyNames()) {
            prefs.putString(key, values.getProperty(key));
        }
        prefs.flush();
        settings = new GameSettings(prefs);
        return true;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public static Account getAccount() {
        return INSTANCE.account;
    }

    public static Account profile() {
        return INSTANCE.account;
    }

    /** The shop prices, fetched at start. */
    public static PriceLoader prices() {
        return INSTANCE.prices;
    }

    /** The store of the platform's billing, set up at start. */
    public static PurchaseManager purchases() {
        return INSTANCE.purchases;
    }

    /** Opens the account page and the donate pages, and sends what they buy. */
    public static Navigator navigator() {
        return INSTANCE.navigator;
    }

    /** Whether the caller runs on the render thread (the account's tasks wait in the background). */
    public static boolean isRenderThread() {
        return Thread.currentThread() == INSTANCE.renderThread;
    }

    public UserInterface getInterface() {
        return userInterface;
    }

    public static UserInterface getUi() {
        return INSTANCE.userInterface;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public Sprites getSprites() {
        return sprites;
    }

    public static Display display() {
        if (INSTANCE.display == null) {
            INSTANCE.display = new Display();
        }
        return INSTANCE.display;
    }

    /**
     * The player's controls in a game.
     */
    public static pw.mirivia.input.GameController controller() {
        if (INSTANCE.controller == null) {
            INSTANCE.controller = new pw.mirivia.input.GameController();
        }
        return INSTANCE.controller;
    }

    /**
     * The console; made in create(), so that it copies the log from the start.
     */
    public static Console console() {
        return INSTANCE.console;
    }

    /**
     * The menu and game screens, and joining a game server.
     */
    public static pw.mirivia.ui.game.Screens screens() {
        if (INSTANCE.screens == null) {
            INSTANCE.screens = new pw.mirivia.ui.game.Screens();
        }
        return INSTANCE.screens;
    }

    /**
     * The game session: the game socket's connection, the players and the server's state.
     */
    public static pw.mirivia.net.GameClient client() {
        if (INSTANCE.client == null) {
            INSTANCE.client = new pw.mirivia.net.GameClient();
        }
        return INSTANCE.client;
    }

    public static pw.mirivia.net.LobbyState lobby() {
        if (INSTANCE.lobby == null) {
            INSTANCE.lobby = new pw.mirivia.net.LobbyState();
        }
        return INSTANCE.lobby;
    }

    /** The current screen as the popups see it: Screens. */
    public static pw.mirivia.ui.game.Screens screen() {
        return screens();
    }

    /** The game server's connection. */
    public static pw.mirivia.net.ServerConnection connection() {
        return client().getServerConnection();
    }

    /** What draws the stage: its camera is the one the popups lay themselves out on. */
    public static GameContext getRenderer() {
        return INSTANCE;
    }

    public com.badlogic.gdx.graphics.OrthographicCamera getCamera() {
        return (com.badlogic.gdx.graphics.OrthographicCamera) stage.getCamera();
    }

    /** Confirmations, messages and the loading note over the current screen. */
    public static Dialogs dialogs() {
        return INSTANCE.dialogs;
    }

    /** The PvP lobby's owner (network().pvpLobby()); getClient() is its other name. */
    public static pw.mirivia.http.NetworkClient network() {
        return INSTANCE.network;
    }

    public static pw.mirivia.http.NetworkClient getClient() {
        return INSTANCE.network;
    }

    /** The screens under LobbyClient's names: its lobby screen, and the game it leaves for the arena. */
    public static pw.mirivia.ui.game.Screens getScreens() {
        return screens();
    }

    public static pw.mirivia.ui.game.Screens getGameClient() {
        return screens();
    }

    /** The game's HUD; it also shows the lobby's toasts and the stake chooser. */
    public static pw.mirivia.ui.game.Hud getHud() {
        return screens().getHud();
    }

    /** The screens under 002's names (getGame().getHud(), getScreenManager()). */
    public static pw.mirivia.ui.game.Screens getGame() {
        return screens();
    }

    public static pw.mirivia.ui.game.Screens getScreenManager() {
        return screens();
    }

    /** The stage's camera, the device and the input, under the lobby screen's names. */
    public static GameContext device() {
        return INSTANCE;
    }

    public static GameContext inputs() {
        return INSTANCE;
    }

    /** The desktop's landscape window takes the tablet layout. */
    public boolean isTablet() {
        return !Platform.isMobile();
    }

    public Color getTitleColor() {
        return ColorPalette.titleColor;
    }

    /** A screen on the one stage gets the input through the stage. */
    public void register(Group screen) {
        Gdx.input.setInputProcessor(stage);
    }

    /** The keyboard and scroll focus leave with the screen. */
    public void unregister(Group screen) {
        stage.setKeyboardFocus(null);
        stage.setScrollFocus(null);
    }

    public Stage getStage() {
        return stage;
    }

    /** The game modes and servers, loading since the start. */
    public ServerList getServers() {
        return servers;
    }

    public MenuScreen getMenuScreen() {
        return menuScreen;
    }

    public Group getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Replaces the screen on the stage with the given one.
     */
    public void showScreen(Group screen) {
        if (currentScreen != null) {
            currentScreen.remove();
        }
        currentScreen = screen;
        stage.addActor(screen);
    }

    @Override
    public void create() {
        renderThread = Thread.currentThread();
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        servers = new ServerList();
        console = new Console();
        menuScreen = new MenuScreen();
        showScreen(menuScreen);
        menuScreen.addButton("Settings", () -> windowManager.showWindow(new SettingsWindow(), true));
        menuScreen.addButton("Statistics", () -> windowManager.showWindow(new StatisticsDialog(), true));
        menuScreen.addButton("Account", () -> navigator.openAccount());
        menuScreen.addButton("PvP", () -> screens().setPvpMode(true));
        menuScreen.addButton("Choose name", () -> userInterface.showChooseName());
        menuScreen.addButton("Quit", () -> Gdx.app.exit());
        // The nick, clan, skin and sticker lists, fetched once at start.
        new NickListUpdater(itemStore).updateAll();
        prices = new PriceLoader();
        purchases = new PurchaseManager(billing);
        purchases.initStore();
        // The account kept from the last run logs in again, which brings its clans, skins and balance.
        if (!settings().getPlayerId().isEmpty()) {
            itemStore.logIn(settings().getPlayerId(), settings().getMasterPassword());
        }
        // The proxies' ping matrix kept from the last run, and its refresh every 300 s.
        pw.mirivia.ping.PingTester.loadCachedMatrix();
        pw.mirivia.ping.PingTickScheduler2.start();
        // The window mode the player chose in the settings is put back at start.
        if (settings().isFullscreen()) {
            if (settings().isBorderless()) {
                Sprites.applyWindowed();
            } else {
                Sprites.applyFullscreen();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.08f, 0.08f, 0.12f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
