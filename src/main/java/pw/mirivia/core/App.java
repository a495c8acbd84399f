package pw.mirivia.core;

import pw.mirivia.input.GameController;
import pw.mirivia.net.GameClient;
import pw.mirivia.ui.game.Console;
import pw.mirivia.ui.game.GameScreen;
import pw.mirivia.ui.game.Hud;
import pw.mirivia.ui.game.Screens;

/**
 * The application's services under the name 006 uses: it only hands on to GameContext.
 */
public final class App {
    private App() {
    }

    public static Display display() {
        return GameContext.display();
    }

    public static GameController controller() {
        return GameContext.controller();
    }

    public static Screens screens() {
        return GameContext.screens();
    }

    public static GameSettings settings() {
        return GameContext.settings();
    }

    /**
     * The game session; its getCurrent() is the current server's parameters.
     */
    public static GameClient servers() {
        return GameContext.client();
    }

    /**
     * The game screen's HUD, or null without a game screen.
     */
    public static Hud hud() {
        GameScreen screen = GameContext.screens().getGameScreen();
        return screen == null ? null : screen.getHud();
    }

    public static Console console() {
        return GameContext.console();
    }
}
