package pw.mirivia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.core.GameContext;
import pw.mirivia.net.GameSocket;
import pw.mirivia.net.PacketSender;
import pw.mirivia.ui.MenuScreen;

/**
 * The player's controls in a game (App.controller()): the point the cells head for, and the
 * commands the keys and mouse buttons send. The game protocol's one-byte commands are tied to
 * the keys here and nowhere else:
 * split 17, Q pressed 18, Q released 19, eject (W) 21, E 22, A 23, Z 24, S 25, D 26, V 27, G 28,
 * C 29, Q on a server variant 30, switch player (DUAL) 31, boost start 12 and stop 13 (SNAKEHERO);
 * the number keys send opcode 79 with the number.
 * It also registers the game's input processor while the game screen shows.
 */
public final class GameController {
    /** Seconds between two ejects while rapid eject is held. */
    private static final float EJECT_INTERVAL = 0.1f;
    private InputMode inputMode = InputMode.TOUCH;
    private GameInputProcessor processor;
    private final Vector2 target = new Vector2();
    private boolean hasTarget;
    private boolean touching;
    private boolean pointerTarget;
    private int pointerX;
    private int pointerY;
    private int screenWidth;
    private int screenHeight;
    private final Timer.Task ejecting = new Timer.Task() {
        @Override
        public void run() {
            ejectMass();
        }
    };

    /**
     * Registers the game's input processor (and the pinch zoom) after the stage, or takes it away
     * again. With the free camera, the camera leaves the own cells to the player's pan.
     */
    public void setInputActive(boolean active) {
        if (active) {
            if (processor == null) {
                processor = new GameInputProcessor();
            }
            PlayerEntity.setCameraDetached(GameContext.settings().isFreeCamera());
            Gdx.input.setInputProcessor(new InputMultiplexer(GameContext.getInstance().getStage(),
                    new GestureDetector(new PinchZoomListener()), processor));
        } else {
            ejecting.cancel();
            Gdx.input.setInputProcessor(GameContext.getInstance().getStage());
        }
    }

    /**
     * The world point the cells head for: the last one moved to (kept up with a held touch), or
     * the one under the mouse pointer; null before there is one.
     */
    public Vector2 getTarget() {
        if (processor != null && touching) {
            processor.refreshCursor();
        }
        OrthographicCamera camera = GameContext.display().getCamera();
        if (pointerTarget && camera != null && screenWidth > 0 && screenHeight > 0) {
            float scaleX = camera.viewportWidth / screenWidth * camera.zoom;
            float scaleY = camera.viewportHeight / screenHeight * camera.zoom;
            target.set(camera.position.x + (pointerX - screenWidth / 2f) * scaleX,
                    camera.position.y + (screenHeight / 2f - pointerY) * scaleY);
        }
        return hasTarget ? target : null;
    }

    public void moveTo(float x, float y) {
        target.set(x, y);
        hasTarget = true;
        pointerTarget = false;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    /**
     * Stops the cells where they are: the target becomes their centre.
     */
    public void stopMoving() {
        touching = false;
        moveTo(PlayerEntity.getCenter().x, PlayerEntity.getCenter().y);
    }

    /**
     * Steers by the mouse pointer (screen pixels, top-left origin) until the next moveTo.
     */
    public void updatePointer(int x, int y, int width, int height) {
        pointerX = x;
        pointerY = y;
        screenWidth = width;
        screenHeight = height;
        hasTarget = true;
        pointerTarget = true;
    }

    /**
     * The free camera's new centre; the cells head there.
     */
    public void setViewCenter(float x, float y) {
        moveTo(x, y);
    }

    /**
     * Nothing in this client locks the free camera's drag.
     */
    public boolean isDragLocked() {
        return false;
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public void setInputMode(InputMode inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * A tap low on the screen outside mouse mode; this client has no touch buttons there.
     */
    public void onLowerTap() {
    }

    /**
     * Leaves the game for the main menu, its message line emptied: the game socket is closed
     * without the message a lost connection gives.
     */
    public void goBack() {
        GameSocket socket = GameContext.client().getServerConnection().getActiveSocket();
        if (socket != null) {
            socket.stop();
            socket.close();
        }
        if (GameContext.screens().isPvpMode()) {
            GameContext.screens().pvpLobbyScreen().show();
            return;
        }
        MenuScreen menu = GameContext.getInstance().getMenuScreen();
        menu.secondPanel.clearChildren();
        menu.update(true);
        GameContext.getInstance().showScreen(menu);
    }

    /**
     * Closes the chat input line (AppConfig.chat()).
     */
    public void closeInput() {
        if (processor != null) {
            processor.setChatVisible(false);
        }
    }

    /**
     * Opens the chat input for a private message to the player.
     */
    public void openWhisper(int id, String name) {
        if (processor != null) {
            processor.openChat(true, id, name);
        }
    }

    public void split() {
        PacketSender.sendOpcodeSeventeen();
    }

    public void ejectMass() {
        PacketSender.sendOpcodeTwentyOne();
    }

    /**
     * Ejects now and then every EJECT_INTERVAL seconds until stopEjecting; in auto W's second mode
     * the key latches: the next press stops it, the release does not.
     */
    public void startEjecting() {
        if (!ejecting.isScheduled()) {
            Timer.schedule(ejecting, 0f, EJECT_INTERVAL);
        } else if (GameContext.settings().isAutoWSecondMode()) {
            ejecting.cancel();
        }
    }

    public void stopEjecting() {
        if (!GameContext.settings().isAutoWSecondMode()) {
            ejecting.cancel();
        }
    }

    public void startBoost() {
        PacketSender.sendOpcodeTwelve();
    }

    public void stopBoost() {
        PacketSender.sendOpcodeThirteen();
    }

    public void pressQ() {
        PacketSender.sendOpcodeEighteen();
    }

    public void releaseQ() {
        PacketSender.sendOpcodeNineteen();
    }

    public void pressE() {
        PacketSender.sendOpcodeTwentyTwo();
    }

    public void pressA() {
        PacketSender.sendOpcodeTwentyThree();
    }

    public void pressZ() {
        PacketSender.sendOpcodeTwentyFour();
    }

    public void pressS() {
        PacketSender.sendOpcodeTwentyFive();
    }

    public void pressD() {
        PacketSender.sendOpcodeTwentySix();
    }

    public void pressV() {
        PacketSender.sendOpcodeTwentySeven();
    }

    public void pressG() {
        PacketSender.sendOpcodeTwentyEight();
    }

    public void pressC() {
        PacketSender.sendOpcodeTwentyNine();
    }

    public void pressQAlt() {
        PacketSender.sendOpcodeThirty();
    }

    public void switchPlayer() {
        PacketSender.sendOpcodeThirtyOne();
    }

    public void selectNumber(int number) {
        PacketSender.sendOpcode79(number);
    }
}
