package pw.mirivia.ui.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import pw.mirivia.cell.CellListener;
import pw.mirivia.core.AppConfig;
import pw.mirivia.core.GameContext;
import pw.mirivia.h.MatchInfo;
import pw.mirivia.h.RoomInfo;
import pw.mirivia.h.RoomType;
import pw.mirivia.net.GameSocket;
import pw.mirivia.net.PacketSender;
import pw.mirivia.ping.AutoConnector;
import pw.mirivia.ping.PingMatrix;
import pw.mirivia.ping.PingTester;
import pw.mirivia.pvp.PvpLobbyScreen;
import pw.mirivia.servers.GameServer;
import pw.mirivia.session.Connection;
import pw.mirivia.ui.MenuScreen;

/**
 * The menu and the game screen, and joining a game server: the proxy comes from the settings or the
 * ping matrix (measured first when there is none, unless the login is fast), AutoConnector opens the game socket through it, and once
 * it is open the game screen shows and the login goes out with the settings' nick. When every
 * attempt fails, or the open socket closes, the menu comes back and says so.
 */
public final class Screens {
    private final CellListener world = new CellListener();
    private GameScreen gameScreen;
    private GameServer server;
    private BitmapFont messageFont;
    private boolean leaving;
    private PvpLobbyScreen lobbyScreen;
    private boolean pvpMode;

    public void connect(final GameServer server, final boolean spectate) {
        this.server = server;
        // A PvP arena's room is the match being played; another server ends it.
        pw.mirivia.d.GameContext.getInstance().setCurrentMatch("PVP".equals(server.getMode().getId())
                ? new MatchInfo(new RoomInfo(new RoomType(server.getMode().getId()))) : null);
        GameSocket previous = GameContext.client().getServerConnection().getActiveSocket();
        if (previous != null) {
            previous.stop();
            previous.close();
        }
        GameContext.client().reset();
        GameContext.lobby().kickPending = false;
        // Test mode holds on the skin test server alone: joining another ends it.
        if (!server.getStats().equalsIgnoreCase("clanhouseskintest")) {
            GameContext.settings().reset();
        }
        showMessage("Connecting to " + server.getName() + " ...", Color.LIGHT_GRAY);
        PingMatrix matrix = PingTester.getMatrix();
        if ((matrix == null || matrix.isEmpty()) && !GameContext.settings().isFastLogin()) {
            PingTester.enqueue(measured -> open(server, spectate));
        } else {
            open(server, spectate);
        }
    }

    private void open(final GameServer server, final boolean spectate) {
        AutoConnector.connect(GameContext.client().getServerConnection(), server, "",
                () -> {
                    showGame(spectate);
                    if (!AppConfig.settings().getNickname().isEmpty()) {
                        AppConfig.settings().saveNick(AppConfig.settings().getNickname(), AppConfig.settings().getPassword());
                    }
                    login();
                },
                () -> Gdx.app.postRunnable(() -> showMenu("Could not connect to " + server.getName())));
    }

    /**
     * Sends the login with the settings' nick (in test mode the test skin's name): on joining, and
     * to play again once the last own cell was eaten.
     */
    public void login() {
        PacketSender.sendLogin(AppConfig.settings().getDisplayName(), AppConfig.settings().getLoginToken(),
                AppConfig.settings().getLoginData().getValue());
    }

    /**
     * Shows the game screen with an empty world, without the last game's server message, team bars
     * or countdown.
     */
    public void showGame(boolean spectate) {
        if (gameScreen == null) {
            gameScreen = new GameScreen(world);
        }
        world.clear();
        gameScreen.getHud().closeDialog();
        // The last server's team bars and countdown don't carry over to this one
        gameScreen.getHud().showTeams(false);
        gameScreen.resetCountdown();
        gameScreen.setSpectating(spectate);
        PacketSender.resetProtocolVersion((byte) 0);
        // The windows over the menu (the skin test's among them) close as the game shows.
        GameContext.dialogs().closeAll();
        GameContext.getInstance().showScreen(gameScreen);
    }

    /**
     * Shows the menu, with the message under its buttons; the world left behind is emptied.
     */
    public void showMenu(String message) {
        world.clear();
        if (pvpMode) {
            pvpLobbyScreen().show();
            return;
        }
        GameContext.getInstance().showScreen(GameContext.getInstance().getMenuScreen());
        showMessage(message, Color.SALMON);
    }

    private void showMessage(String message, Color color) {
        MenuScreen menu = GameContext.getInstance().getMenuScreen();
        if (messageFont == null) {
            messageFont = new BitmapFont();
        }
        menu.secondPanel.clearChildren();
        menu.secondPanel.add(new Label(message, new Label.LabelStyle(messageFont, color)));
        menu.update(true);
    }

    /**
     * The open game socket closed: back to the menu, unless another socket has taken its place.
     */
    public void onSocketClosed(GameSocket socket) {
        if (socket != GameContext.client().getServerConnection().getActiveSocket()) return;
        // A kick or ban closes the socket after its message: the menu shows that reason.
        if (GameContext.lobby().kickPending && gameScreen != null && gameScreen.getHud().getDialog() != null) {
            showMenu(((Label) gameScreen.getHud().getDialog()).getText().toString());
            return;
        }
        showMenu("The connection to " + (server == null ? "the server" : server.getName()) + " failed");
    }

    /** The server joined last. */
    public GameServer getServer() {
        return server;
    }


    /** The skin page with the skin to buy: the name typed and the image (a copy) picked. */
    public void buySkin(String name, Texture texture, TextureRegion region, String skinId) {
        if (!texture.getTextureData().isPrepared()) {
            texture.getTextureData().prepare();
        }
        GameContext.navigator().buySkin(name, new Texture(texture.getTextureData().consumePixmap()));
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public boolean isPlaying() {
        return gameScreen != null && gameScreen.getStage() != null;
    }

    /** Whether the menu shows rather than the game (as the settings window asks). */
    public boolean isInMenu() {
        return !isPlaying();
    }

    /** The game screen, while the game shows. */
    public GameScreen getScreen() {
        return gameScreen;
    }

    /**
     * After the player picked another name: the screen lays itself out anew (the login that
     * follows brings the name to the server).
     */
    public void restart() {
        getUi().reloadTexts();
    }

    public pw.mirivia.core.UserInterface getUi() {
        return GameContext.getUi();
    }

    public Connection getConnection() {
        return gameScreen;
    }

    /**
     * The world; it is there from the start, and the game screen shows it.
     */
    public CellListener getCells() {
        return world;
    }

    public CellListener getCellListener() {
        return getCells();
    }

    public CellListener getWorld() {
        return getCells();
    }

    public GameScreen getGame() {
        return getGameScreen();
    }

    public boolean isInGame() {
        return isPlaying();
    }

    public Group getCurrentScreen() {
        return GameContext.getInstance().getCurrentScreen();
    }

    public MenuScreen getStartScreen() {
        return GameContext.getInstance().getMenuScreen();
    }

    /**
     * Marks that the player leaves the game on purpose (Esc over the game).
     */
    public void setLeaving(boolean leaving) {
        this.leaving = leaving;
    }

    /**
     * The game screen's HUD; the game screen is made for it when there is none yet.
     */
    public Hud getHud() {
        if (gameScreen == null) {
            gameScreen = new GameScreen(world);
        }
        return gameScreen.getHud();
    }

    /**
     * The PvP lobby's screen, made the first time it is asked for.
     */
    public PvpLobbyScreen pvpLobbyScreen() {
        if (lobbyScreen == null) {
            lobbyScreen = new PvpLobbyScreen();
        }
        return lobbyScreen;
    }

    public PvpLobbyScreen getLobbyScreen() {
        return pvpLobbyScreen();
    }

    /**
     * PvP mode on shows the lobby, which then stands for the menu (leaving a game comes back to it);
     * off shows the main menu.
     */
    public void setPvpMode(boolean pvpMode) {
        this.pvpMode = pvpMode;
        if (pvpMode) {
            pvpLobbyScreen().show();
        } else {
            GameContext.controller().goBack();
        }
    }

    public boolean isPvpMode() {
        return pvpMode;
    }

    /** The lobby screen's background is the stage's view, fitted to the window. */
    public GameContext background() {
        return GameContext.getInstance();
    }

    // The screen manager under 002's names: the dialog over the screen, the lobby's lists and points,
    // the main menu.

    public void closeDialog() {
        GameContext.dialogs().close();
    }

    /** What the screens show is shown anew: the account page and, once opened, the lobby's lists and points. */
    public void refresh() {
        GameContext.navigator().refreshAccount();
        if (lobbyScreen != null) {
            lobbyScreen.refreshServerStatus();
            lobbyScreen.updateBalance();
        }
    }

    public void openMenu() {
        setPvpMode(false);
    }

    // The game client under LobbyClient's names: whether a game shows, its server, leaving it.

    public boolean isConnected() {
        return isPlaying();
    }

    /** Closes the game's socket without the lost-connection message, as Esc does. */
    public void disconnect() {
        GameSocket socket = GameContext.client().getServerConnection().getActiveSocket();
        if (socket != null) {
            socket.stop();
            socket.close();
        }
    }
}
