/*
 * Turns libGDX touch, mouse, keyboard and scroll events into game actions through
 * App.controller(): steering and cell focus, camera panning in free-camera mode, zoom, hotkeys,
 * fullscreen and console toggles, and chat typing and sending. One TouchTarget slot per pointer
 * holds the touch position; placeAt steers toward it and releaseSlot ends the touch. The drag
 * fields link touchDown, touchDragged and touchUp into one camera pan. The chat buffer and whisper
 * fields are shared by openChat, keyTyped and keyDown's chat branch. The locked flag from the F
 * key stops touch input from steering, and mouseMoved forwards to touchDragged, so hovering the
 * mouse can steer like a held touch.
 */
package pw.mirivia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import java.util.Date;
import java.util.Objects;

import pw.mirivia.core.App;
import pw.mirivia.core.Platform;
import pw.mirivia.cell.Cell;
import pw.mirivia.cell.CellListener;
import pw.mirivia.cell.CellType;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.config.GameMode;
import pw.mirivia.net.PacketSender;
import pw.mirivia.assets.Texts;
import pw.mirivia.ui.game.GameScreen;

/**
 * Per the libGDX InputProcessor contract, returning true marks an event as handled and false lets
 * it pass on. Most touch handlers here return false even after acting, while the key handlers
 * mostly return true.
 */
final class GameInputProcessor implements InputProcessor
{
    /**
     * Taken once, when the processor is built. A camera installed on the display later is not seen
     * here, and a missing camera at that moment leaves this field null for good.
     */
    final OrthographicCamera camera = App.display().getCamera();

    /**
     * One target per pointer index from 0 to 14. Each touch handler that reaches slots[pointer]
     * first rejects pointers of 15 or more, apart from free-camera touchUp, which only passes
     * pointer 0.
     */
    private final TouchTarget[] slots;
    /**
     * The slot that last steered outside spectating, which refreshCursor re-aims from. It is
     * cleared by releaseSlot and clearActiveSlot, so without a release a held touch keeps steering
     * through refreshCursor.
     */
    private TouchTarget activeSlot;
    private boolean chatActive;
    /**
     * Camera lock, toggled by the F key and cleared by unlock. While set, touchDown and the
     * non-free-camera paths of touchUp and touchDragged only move the controller to the camera
     * centre and return false.
     */
    private boolean locked;
    /**
     * Chat text being typed inline. keyTyped caps it at 184 characters minus the length of the
     * CHAT_END suffix. openChat empties it whenever inline chat closes.
     */
    private final StringBuilder chatBuffer;
    /**
     * Whisper recipient and id, stored by openChat each time it opens the chat. Ordinary chat
     * passes -1 and null. Enter sends as "!pm <id> <message>" only when the target is non-null.
     */
    private String whisperTarget;
    private int whisperId;
    /**
     * Read and written only through the two accessors below.
     */
    private boolean selecting = false;

    public final boolean isSelecting() { return this.selecting; }
    public final void setSelecting(boolean value) { this.selecting = value; }

    public final int getWhisperId(){ return this.whisperId; }
    public final String getWhisperTarget(){ return this.whisperTarget; }

    /**
     * Every slot is filled here and no other code assigns the array elements. For any pointer
     * below 15, slots[pointer] is therefore a live TouchTarget.
     */
    public GameInputProcessor()
    {
        this.slots = new TouchTarget[15];
        for (int i = 0; i < this.slots.length; i++)
        {
            this.slots[i] = new TouchTarget(this);
        }

        this.chatBuffer = new StringBuilder();
    }

    /**
     * Recomputes the held slot's world position and steers there again, so a touch that stays
     * still keeps steering. It does nothing when no slot is active or no camera was captured.
     */
    final void refreshCursor()
    {
        if (this.activeSlot != null)
        {
            if (this.camera != null)
            {
                this.activeSlot.updateWorldPosition();
                App.controller().moveTo(this.activeSlot.getWorldPosition().x, this.activeSlot.getWorldPosition().y);
            }
        }
    }

    /**
     * Two paths. When spectating, only pointer 0 acts: the touch picks the cell under it as focus
     * and centres on it, or clears focus and moves to the point. Other pointers still return true,
     * and activeSlot is left alone. When playing, the slot steers to the point and becomes
     * activeSlot. The method returns false only if the slot is missing.
     */
    private boolean placeAt(int pointer, float x, float y)
    {
        final GameScreen game;
        if ((game = App.screens().getGame()) != null && game.isSpectating())
        {
            // Extra fingers while spectating are reported as handled, but they change nothing.
            if (pointer > 0)
            {
                return true;
            }

            TouchTarget slot;
            if ((slot = this.slots[pointer]) == null)
            {
                return false;
            }

            slot.setInputPosition(x, y);
            slot.setState(TouchState.MOVE);

            // Marks a held touch. releaseSlot later either clears this flag or calls stopMoving
            // instead.
            App.controller().setTouching(true);

            // Holds the game screen's monitor while the world is read and the cell is picked. This
            // excludes any other code that synchronizes on the same screen object during the
            // lookup.
            synchronized (App.screens().getGame())
            {
                if (slot != null && slot.getWorldPosition() != null)
                {
                    if (game.getWorld() != null)
                    {
                        Cell cell = game.getWorld().cellAt(slot.getWorldPosition().x, slot.getWorldPosition().y);
                        // In free camera the hit is discarded, so every tap there takes the
                        // empty-space branch: focus is cleared and the controller moves to the
                        // tapped point.
                        if (App.settings().isFreeCamera())
                        {
                            cell = null;
                        }

                        // A found cell becomes the focus and the controller moves to its centre,
                        // not to the exact touch point.
                        if (cell != null)
                        {
                            boolean dummy = false;
                            // In SUPERNOVA the virus of skin index 1926 is never selected. A tap
                            // on it behaves like a tap on empty space.
                            if (App.servers().getCurrent().getMode() == GameMode.SUPERNOVA && cell.getCellType() == CellType.VIRUS && cell.getTypeId() == 1926)
                            {
                                dummy = true;
                            }

                            if (!dummy)
                            {
                                PlayerEntity.setFocusCell(cell);
                                App.controller().moveTo(cell.getX(), cell.getY());
                            }
                            else
                            {
                                PlayerEntity.setFocusCell((Cell) null);
                                App.controller().moveTo(slot.getWorldPosition().x, slot.getWorldPosition().y);
                            }
                        }
                        else
                        {
                            PlayerEntity.setFocusCell((Cell) null);
                            App.controller().moveTo(slot.getWorldPosition().x, slot.getWorldPosition().y);
                        }
                    }
                    else
                    {
                        // When the world is missing, only an error is logged. Focus and movement
                        // stay as they were.
                        Gdx.app.error("SetAction", "getLevel() was null, report this to KESTREL please");
                    }
                }
            }
        }
        else
        {
            TouchTarget slot;
            if ((slot = this.slots[pointer]) == null)
            {
                return false;
            }

            slot.setInputPosition(x, y);
            slot.setState(TouchState.MOVE);

            App.controller().setTouching(true);
            App.controller().moveTo(slot.getWorldPosition().x, slot.getWorldPosition().y);
            // Only the playing path records activeSlot. Spectator taps are one-shot and are not
            // repeated by refreshCursor.
            this.activeSlot = slot;
        }

        return true;
    }

    /**
     * Ends the touch on a pointer, which must be below 15. It steers once more to the slot's last
     * world point, then either drops the touching flag or stops movement. Java binds && tighter
     * than ||, so the first branch runs when spectating or when stop-on-release is off. For
     * example, a player with stop-on-release on gets stopMoving.
     */
    private void releaseSlot(int pointer)
    {
        final TouchTarget slot = this.slots[pointer];

        App.controller().moveTo(slot.getWorldPosition().x, slot.getWorldPosition().y);

        final GameScreen game;
        if ((game = App.screens().getGame()) != null && game.isSpectating() || !App.settings().isStopOnRelease())
        {
            App.controller().setTouching(false);
        }
        else
        {
            App.controller().stopMoving();
        }
        // Clears activeSlot whichever pointer is released, so refreshCursor stops until the next
        // placeAt.
        this.activeSlot = null;

        // Resets the slot to its idle state at 0,0 so a later read does not reuse the old touch.
        slot.setInputPosition(0f, 0f);
        slot.setState(TouchState.NONE);
    }

    public final void clearActiveSlot()
    {
        this.activeSlot = null;
    }

    /**
     * Returns false on every path. The steps run in this order: leave when not in game or the
     * pointer is out of range, dismiss tips on a left press, clear HUD focus, then honour the
     * lock. After that come movement by control scheme and finally the button actions.
     */
    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        if (!App.screens().isInGame())
        {
            return false;
        }

        if (pointer >= 15)
        {
            return false;
        }

        GameScreen game;

        if (button == 0) // left button
        {
            App.hud().dismissTips();
        }

        if ((game = App.screens().getGame()) != null)
        {
            game.getHud().setFocus(null);
        }

        // Tips and HUD focus are already cleared when the lock is checked. A locked press still
        // has those effects and then pins the controller to the camera centre.
        if (this.locked)
        {
            if (this.camera != null)
            {
                App.controller().moveTo(this.camera.position.x, this.camera.position.y);
            }

            return false;
        }

        // Converts screen pixels to view units and flips y, because screen y grows downward. For
        // example, with scaleY 2 and viewportHeight 720, screenY 100 gives viewY 720 - 50 = 670.
        // viewY < 300 therefore means the lower part of the view.
        float viewX = (float) screenX / App.display().getScaleX();
        float viewY = this.camera.viewportHeight - (float) screenY / App.display().getScaleY();

        // A first finger starts a pan by recording the screen point and the camera position. A
        // second finger cancels the pan. When dragging is locked nothing starts. Every branch
        // returns before the button handling, so clicks in free camera never eject or split. A tap
        // is placed later, by touchUp.
        if (App.settings().isFreeCamera())
        {
            if (!App.controller().isDragLocked())
                if (pointer == 0)
                {
                    this.dragStarted = true;
                    this.touchDownPos.set(screenX, screenY);
                    this.cameraStartPos.set(this.camera.position.x, this.camera.position.y);
                    return false;
                }
                else if (pointer > 0)
                {
                    this.dragStarted = false;
                    return false;
                }
                else return false;
            else return false;
        }
        else
        {
            // Spectators only act on the left button, through placeAt with raw screen coordinates.
            if (game != null && game.isSpectating())
            {
                if (button == 0)
                {
                    this.placeAt(pointer, screenX, screenY);
                }
            }
            else
            {
                // Joystick control hands the view-space point to the HUD, while touch control
                // steers directly through placeAt. With neither setting on, the press does not
                // move anything.
                if (App.settings().isJoystickControl())
                {
                    if (game != null)
                    {
                        game.getHud().steer(viewX, viewY);
                    }
                }
                else if (App.settings().isTouchControl())
                {
                    this.placeAt(pointer, screenX, screenY);
                }

            }
        }

        // With mouse control both buttons act. What the MOUSE block below does itself (joystick
        // control off and its own setting on) is left to it, so one click acts once.
        if (!Platform.isMobile())
        {
            App.controller().getInputMode();
            if (App.controller().getInputMode() == InputMode.MOUSE && App.settings().isMouseControl())
            {
                // For example, with mouse control, no joystick and left-click-eject off, this
                // block ejects on left click and the block below does nothing. With
                // left-click-eject on, this block skips and the block below ejects. In SNAKEHERO
                // this block boosts only under joystick control and the block below only without
                // it.
                switch (button)
                {
                    case 0: // left
                    case 3: // back
                        if (App.servers().getCurrent().getMode() == GameMode.SNAKEHERO)
                        {
                            if (App.settings().isJoystickControl())
                                App.controller().startBoost();
                        }
                        else if (App.settings().isJoystickControl() || !App.settings().isLeftClickEject())
                            App.controller().ejectMass();
                        break;
                    case 1: // right
                    case 4: // forward
                        if (App.settings().isJoystickControl() || !App.settings().isRightClickSplit())
                            App.controller().split();
                        break;
                }
            }
        }

        // Runs whenever the input mode is MOUSE, on any platform and regardless of the
        // mouse-control setting. It starts the hold actions that touchUp's matching switch ends.
        if (App.controller().getInputMode() == InputMode.MOUSE)
        {
            if (!App.settings().isJoystickControl())
            {
                switch (button)
                {
                    case 0: // left
                    case 3: // back
                        if (App.servers().getCurrent().getMode() == GameMode.SNAKEHERO)
                            App.controller().startBoost();
                        else if (App.settings().isLeftClickEject())
                            if (!App.settings().isRapidEject())
                                App.controller().ejectMass();
                            else
                                App.controller().startEjecting();
                        break;
                    case 1: // right
                    case 4: // forward
                        if (App.settings().isRightClickSplit())
                            App.controller().split();
                        break;

                    case 2: // middle
                        if (game != null)
                            game.resetZoom();
                        break;
                }
            }
        }
        else
        {
            // Outside MOUSE mode, a press in the lower 300 view units calls onLowerTap, whichever
            // control scheme is active.
            if (viewY < 300.0f)
            {
                App.controller().onLowerTap();
            }
        }

        return false;
    }

    /**
     * In free camera, only pointer 0 ending a started pan is handled. If it moved, the camera's
     * current position is committed as the view centre. If it didn't, the release counts as a tap
     * and goes through placeAt. This path skips the in-game, pointer and lock checks of the other
     * branch.
     */
    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        if (App.settings().isFreeCamera())
        {
            if (pointer == 0 && this.dragStarted)
            {
                if (this.dragMoved)
                {
                    this.dragStarted = false;
                    this.dragMoved = false;
                    // Reached only after touchDragged has moved the camera by more than one pixel
                    // on some axis. Both drag flags are reset so the next press starts fresh.
                    App.controller().setViewCenter(this.camera.position.x, this.camera.position.y);
                    return true;
                }
                else
                {
                    this.placeAt(pointer, screenX, screenY);
                    this.dragStarted = false;
                    return true;
                }
            }
            else return false;
        }
        else
        {
            if (!App.screens().isInGame())
            {
                return false;
            }

            if (pointer >= 15)
            {
                return false;
            }

            if (this.locked)
            {
                if (this.camera != null)
                {
                    App.controller().moveTo(this.camera.position.x, this.camera.position.y);
                }

                return false;
            }

            // This path requires stop-on-release, so releaseSlot here drops the touching flag only
            // while spectating and calls stopMoving otherwise. With stop-on-release off, nothing
            // is released and activeSlot keeps steering.
            if (App.settings().isTouchControl() && App.settings().isStopOnRelease())
            {
                if (App.controller().getInputMode() != InputMode.MOUSE)
                {
                    this.releaseSlot(pointer);
                }
            }

            // Ends the hold actions started in touchDown's MOUSE block: stopBoost in SNAKEHERO,
            // and stopEjecting when left-click-eject and rapid eject are both on. Single ejects
            // need no release.
            if (App.controller().getInputMode() == InputMode.MOUSE)
            {
                if (!App.settings().isJoystickControl())
                {
                    switch (button)
                    {
                        case 0: // left
                        case 3: // back
                            if (App.servers().getCurrent().getMode() == GameMode.SNAKEHERO)
                                App.controller().stopBoost();
                            else if (App.settings().isLeftClickEject())
                                if (App.settings().isRapidEject())
                                    App.controller().stopEjecting();
                            break;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Set by a free-camera press on pointer 0 and cleared by a second finger or by touchUp.
     */
    private boolean dragStarted = false;
    /**
     * Set by touchDragged once a step exceeds one pixel on either axis. touchUp reads it to tell a
     * pan from a tap.
     */
    private boolean dragMoved = false;
    /**
     * Last screen point of the pan. It is advanced on every drag event, so each step is relative
     * to the previous one.
     */
    private final Vector2 touchDownPos = new Vector2();
    /**
     * Camera position after the last pan step, the base for the next step's offset.
     */
    private final Vector2 cameraStartPos = new Vector2();
    /**
     * A touch the system took away ends like a release.
     */
    @Override
    public final boolean touchCancelled(int screenX, int screenY, int pointer, int button)
    {
        return this.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * The free-camera path pans the camera for pointer 0 during a started, unlocked drag and
     * returns true. Otherwise it returns false. The other path checks in-game, pointer range and
     * the lock, then reports the pointer to the controller and steers through placeAt while
     * playing.
     */
    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer)
    {
        if (App.settings().isFreeCamera())
        {
            if (pointer == 0)
            {
                if (this.dragStarted)
                {
                    if (App.controller().isDragLocked())
                    {
                        return false;
                    }

                    // Offset from the previous point to the current one, positive when the finger
                    // moves left or up on screen.
                    float diffX = this.touchDownPos.x - screenX;
                    float diffY = this.touchDownPos.y - screenY;

                    if (Math.abs(diffX) > 1.0f || Math.abs(diffY) > 1.0f) this.dragMoved = true;

                    // This works out to the current screen point (screenX, screenY) and becomes
                    // the base for the next event.
                    float curX = this.touchDownPos.x - diffX;
                    float curY = this.touchDownPos.y - diffY;

                    // Converts pixels to world units, so one pixel pans camera.zoom / 1.25 units.
                    // For example, at zoom 1 a 50-pixel move left gives dx = 40, and the camera
                    // moves 40 units right, so the scene follows the finger.
                    float zoom = 1.25f / this.camera.zoom;

                    float dx = diffX / zoom;
                    float dy = diffY / zoom;

                    float finalX = this.cameraStartPos.x + dx;
                    // y is subtracted because screen y grows downward while world y grows upward.
                    float finalY = this.cameraStartPos.y - dy;
                    final CellListener board;
                    if ((board = App.screens().getWorld()) != null)
                    {
                        // Keeps the camera within 1000 units beyond the board on every side. For
                        // example, finalX -1500 becomes max(0, -500) - 1000 = -1000, and width +
                        // 1200 is capped at width + 1000.
                        finalX = Math.min(
                                Math.max(0.0f, finalX + 1000) - 1000
                                , board.getBounds().getWidth() + 1000);
                        finalY = Math.min(
                                Math.max(0.0f, finalY + 1000) - 1000
                                , board.getBounds().getHeight() + 1000);
                    }

                    this.camera.position.y = finalY;
                    this.camera.position.x = finalX;

                    this.touchDownPos.y = curY;
                    this.touchDownPos.x = curX;
                    this.cameraStartPos.x = finalX;
                    this.cameraStartPos.y = finalY;

                    return true;
                }
                else
                {
                    return false;
                }
            }
            else return false;
        }
        else
        {
            if (!App.screens().isInGame())
            {
                return false;
            }

            if (pointer >= 15)
            {
                return false;
            }

            if (this.locked)
            {
                if (this.camera != null)
                {
                    App.controller().moveTo(this.camera.position.x, this.camera.position.y);
                }

                return false;
            }

            // The controller gets the raw point together with the window size on every non-free
            // drag, including mouse hover forwarded from mouseMoved.
            App.controller().updatePointer(screenX, screenY, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            final GameScreen game = App.screens().getGame();
            // Steers only while playing, not spectating, and only under touch or mouse control.
            // Joystick-only play does not steer from drags.
            if ((App.settings().isTouchControl() || App.settings().isMouseControl()) && (game != null && !game.isSpectating()))
            {
                this.placeAt(pointer, screenX, screenY);
            }

            if (game != null && game.isSpectating())
            {
                if (App.settings().isFreeCamera())
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Maps the cursor into world coordinates for the board hover, switches input to MOUSE mode,
     * and forwards to touchDragged as pointer 0. Because of that switch, any mouse movement routes
     * later presses through the MOUSE branches of touchDown and touchUp.
     */
    @Override
    public final boolean mouseMoved(int screenX, int screenY)
    {
        // Screen to world: scale to view units, multiply by zoom, and offset so the view centre
        // lands on the camera. For example, with zoom 1, scale 1, a 1280x720 viewport and the
        // camera at (500, 500), the screen point (640, 360) gives ax = 640 + (500 - 640) = 500 and
        // ay = -360 + 720 + (500 - 360) = 500.
        float ax = ((float) screenX / App.display().getScaleX()) * camera.zoom;
        ax += (camera.position.x - camera.viewportWidth * camera.zoom / 2);
        float ay = ((float) screenY / App.display().getScaleY()) * camera.zoom;
        // Flips y inside the zoomed viewport, because screen y grows downward.
        ay = -ay + (camera.viewportHeight * camera.zoom);
        ay += (camera.position.y - camera.viewportHeight * camera.zoom / 2);

        final CellListener board;
        if ((board = App.screens().getWorld()) != null)
        {
            // snap the pointer position to a 10-unit grid
            float posX = ax, posY = ay;
            posY = (float) Math.floor(posY);
            posX = (float) Math.floor(posX);
            // Java's % keeps the dividend's sign, so negative values off the grid are first moved
            // down by 10.
            // For example, 23.7 floors to 23 and snaps to 20, while -3.2 floors to -4, becomes
            // -14, and snaps to -10.
            if (posX < 0 && posX % 10 != 0)
            {
                posX -= 10;
            }
            posX -= posX % 10;

            if (posY < 0 && posY % 10 != 0)
            {
                posY -= 10;
            }
            posY -= posY % 10;

            // The board receives the snapped corner, not the exact cursor position.
            board.setHover(posX, posY);
        }

        App.controller().setInputMode(InputMode.MOUSE);
        // The result of touchDragged is returned as this event's result.
        return this.touchDragged(screenX, screenY, 0);
    }

    /**
     * There are three phases. Outside a game only menu keys act. While inline chat is active, keys
     * are swallowed except for sending, closing, pasting and test messages. In a game, general
     * keys are handled first, then hotkeys, which need a game screen.
     */
    @Override
    public final boolean keyDown(int keycode)
    {
        if (App.screens() == null)
        {
            return false;
        }

        final GameScreen game = App.screens().getGame();

        if (!App.screens().isInGame())
        {
            switch (keycode)
            {
                case 66:
                    // Alt+Enter flips both the live and the saved fullscreen setting and applies
                    // the display mode at once. Toggling twice restores the original state.
                    if (Gdx.input.isKeyPressed(57) || Gdx.input.isKeyPressed(58)) // Alt+Enter
                    {
                        if (App.settings().isFullscreen())
                        {
                            App.settings().setFullscreen(false);
                            App.settings().setFullscreenSaved(false);
                            App.display().applyDisplayMode();
                        }
                        else
                        {
                            App.settings().setFullscreen(true);
                            App.settings().setFullscreenSaved(true);
                            App.display().applyDisplayMode();
                        }
                        break;
                    }

                    if (App.screens().isInGame())
                    {
                        if (!App.settings().isChatDisabled())
                        {
                            this.openChat(true, -1, null);
                        }
                    }
                    break;
                // Outside a game the console opens on any screen except the start screen. It can
                // always be closed.
                case 68: // grave
                    if (App.console().isOpen())
                    {
                        App.console().close();
                    }
                    else if (App.screens().getCurrentScreen() != App.screens().getStartScreen())
                    {
                        App.console().open();
                    }
                    return true;
                case 133: // F3
                    App.hud().showInfo("Info test");
                    break;
                // Escape or back closes an open console first. Otherwise it navigates back.
                case 111:
                case 4:
                    if (App.console().isOpen())
                    {
                        App.console().close();
                        return true;
                    }
                    else
                    {
                        App.controller().goBack();
                    }
                    break;

                default:
                    return false;
            }

            // Outside a game the keys above still return false, so the event is passed on. Only
            // the console toggles and an escape that closes the console return true.
            return false;
        }

        // Every key here returns true, so game hotkeys never fire while typing. Printable
        // characters arrive through keyTyped. Keys that break out of the switch close the chat
        // afterwards.
        if (this.chatActive && game != null)
        {
            switch (keycode)
            {
                // Back, menu and escape close the chat without sending. The openChat call after
                // the switch discards the typed text.
                case 4:
                case 82:
                case 111: // esc
                    break;

                case 66: // enter
                case 160: // numpad enter
                {
                    int maxLength = 184;
                    String message = this.chatBuffer.toString().trim();

                    // The message, suffix included, never exceeds 184 characters. A 4-character
                    // suffix, for example, leaves 180 for the text. The suffix is added only to a
                    // non-empty message, so a blank or all-space message sends nothing and just
                    // closes the chat.
                    if (message.length() > maxLength - Texts.CHAT_END.get().length())
                    {
                        message = message.substring(0, maxLength - Texts.CHAT_END.get().length());
                    }

                    if (message.length() != 0)
                    {
                        message += Texts.CHAT_END.get();
                        if (this.whisperTarget != null)
                        {
                            PacketSender.sendStringCommand("!pm " + this.whisperId + " " + message);
                        }
                        else
                        {
                            PacketSender.sendStringCommand(message);
                        }
                    }
                    break;
                }

                case 50: // V
                {
                    // V without Ctrl is swallowed here so it can't trigger the V hotkey while
                    // typing.
                    if (!(Gdx.input.isKeyPressed(129) || Gdx.input.isKeyPressed(130)))
                        return true;
                    try
                    {
                        String s = Gdx.app.getClipboard().getContents();
                        // remove new-lines
                        s = s.replaceAll("\n", "");
                        // remove tabs
                        s = s.replaceAll("\t", "");
                        // Newlines and tabs are stripped so the paste stays on one line. Reopening
                        // the chat with the current whisper id and target redraws the input
                        // without leaving whisper mode.
                        this.chatBuffer.append(s);

                        // refresh text display
                        if (this.whisperId >= 0) { this.openChat(true, this.whisperId, this.whisperTarget); }
                        else { this.openChat(true, -1, null); }
                    }
                    catch (Exception e)
                    {
                        // clipboard did not hold plain text
                        Gdx.app.error("Paste error", "Can paste only plain-text! (" + e.toString() + ")");
                        // On failure a visible marker is put into the text instead, and the input
                        // is redrawn the same way.
                        this.chatBuffer.append("*** error ***");

                        if (this.whisperId >= 0) { this.openChat(true, this.whisperId, this.whisperTarget); }
                        else { this.openChat(true, -1, null); }
                    }

                    return true;
                }

                case 131: // Ctrl+F1 posts a local test message
                {
                    if (!(Gdx.input.isKeyPressed(129) || Gdx.input.isKeyPressed(130)))
                        return true;
                    // Closes the chat and adds a message straight to the local chat view. Nothing
                    // is sent through PacketSender.
                    this.openChat(false, -1, null);
                    final GameScreen screen;
                    if ((screen = App.screens().getGameScreen()) != null)
                    {
                        screen.getChat().addMessage(7777,
                                "\u2022\u0124\u1eaf\u0163\u023f\u1eed\u00f1\u00e9 \u1e3e\u012f\u1d84\u1eed\u2022",
                                "\u0421\u044a\u0435\u0448\u044c \u0435\u0449\u0451 \u044d\u0442\u0438\u0445 \u043c\u044f\u0433\u043a\u0438\u0445 \u0444\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0438\u0445 \u0431\u0443\u043b\u043e\u043a, \u0434\u0430 \u0432\u044b\u043f\u0435\u0439 \u0447\u0430\u044e \u2655\u0160\u20ad\u012c\u0141\u013b\u2122\u2655 \u20ac\u20b4\u20b5\u20b8\u20b9\u20ba\u20bb\u20bc\u20bd\u0141\u2655  ~!@#$%^&*'\"()[]{};:\\|/<>,.\u00a9\u00ae\u2020\u2021 :en",
                                Color.ORANGE, new Date(), 39, 41);
                    }
                    return true;
                }

                case 132: // Ctrl+F2 posts a local test message
                {
                    if (!(Gdx.input.isKeyPressed(129) || Gdx.input.isKeyPressed(130)))
                        return true;
                    this.openChat(false, -1, null);
                    final GameScreen screen;
                    if ((screen = App.screens().getGameScreen()) != null)
                    {
                        // Like Ctrl+F1, this only adds a local message after closing the chat.
                        screen.getChat().addMessage(0, "kestrel", "**coords:5000,5000 :en", Color.RED, new Date(), 350, 111);
                    }
                    return true;
                }

                default:
                    return true;
            }

            // Reached after Enter and the close keys. With inline chat this hides the input and
            // empties the buffer, whether or not anything was sent.
            this.openChat(false, -1, null);
            return true;
        }
        else
        {
            switch (keycode)
            {
                // Closing the console takes priority. While playing with an overlay shown, a
                // focused overlay dialog is closed; otherwise the screen is marked as leaving and
                // goes back. In any other case an open dialog is closed and the method still
                // navigates back.
                case 111:
                case 4:
                    if (App.console().isOpen())
                    {
                        App.console().close();
                        return true;
                    }
                    else if (App.screens().isInGame() && !App.screens().getGame().isSpectating() && App.hud().overlayShown)
                    {
                        if (App.hud().overlayFocused)
                        {
                            App.hud().closeDialog();
                        }
                        else
                        {
                            App.screens().setLeaving(true);
                            App.controller().goBack();
                        }
                        return true;
                    }
                    else if (App.hud().getDialog() != null)
                    {
                        App.hud().closeDialog();
                    }
                    App.controller().goBack();
                    break;

                // Alt+Enter toggles fullscreen and breaks. A plain Enter falls through to the
                // numpad-enter case and opens public chat unless chat is disabled.
                case 66:
                    if (Gdx.input.isKeyPressed(57) || Gdx.input.isKeyPressed(58)) // Alt+Enter
                    {
                        if (App.settings().isFullscreen())
                        {
                            App.settings().setFullscreen(false);
                            App.settings().setFullscreenSaved(false);
                            App.display().applyDisplayMode();
                        }
                        else
                        {
                            App.settings().setFullscreen(true);
                            App.settings().setFullscreenSaved(true);
                            App.display().applyDisplayMode();
                        }
                        break;
                    }
                case 160: // numpad enter
                    if (App.screens().isInGame())
                    {
                        if (!App.settings().isChatDisabled())
                        {
                            this.openChat(true, -1, null);
                        }
                    }
                    break;
                // In a game the console can be toggled from any screen, unlike the menu branch.
                case 68: // grave
                    if (App.console().isOpen())
                    {
                        App.console().close();
                    }
                    else
                    {
                        App.console().open();
                    }
                    return true;
                default:
                    break;
            }

            // The keys above work without a game screen. The hotkeys below need one.
            if (game == null)
            {
                return true;
            }

            switch (keycode)
            {
                case 155: // numpad *
                    game.resetZoom();
                    break;
                // Switches between players only in the two DUAL modes. Elsewhere the key does
                // nothing.
                case 61:
                    if (App.servers().getCurrent().getMode() == GameMode.DUAL || App.servers().getCurrent().getMode() == GameMode.DUAL_ARENA)
                    {
                        App.controller().switchPlayer();
                    }
                    break;
                // In SNAKEHERO this starts a boost that keyUp stops. In other modes it splits once
                // per press.
                case 62:
                    if (App.servers().getCurrent().getMode() == GameMode.SNAKEHERO)
                        App.controller().startBoost();
                    else
                        App.controller().split();
                    break;
                case 46: //R
                    // Clears the world's content at once, with no confirmation.
                    game.getWorld().clear();
                    break;

                // Each digit, on the main row or the numpad, selects its own number. Unless number
                // keys are sticky, keyUp puts the selection back to 0 on release.
                case 7:
                case 144:
                    App.controller().selectNumber(0);
                    break;
                case 8:
                case 145:
                    App.controller().selectNumber(1);
                    break;
                case 9:
                case 146:
                    App.controller().selectNumber(2);
                    break;
                case 10:
                case 147:
                    App.controller().selectNumber(3);
                    break;
                case 11:
                case 148:
                    App.controller().selectNumber(4);
                    break;
                case 12:
                case 149:
                    App.controller().selectNumber(5);
                    break;
                case 13:
                case 150:
                    App.controller().selectNumber(6);
                    break;
                case 14:
                case 151:
                    App.controller().selectNumber(7);
                    break;
                case 15:
                case 152:
                    // Shift+8 is the main keyboard's *, which resets the zoom like numpad *.
                    if (isStar(keycode))
                    {
                        game.resetZoom();
                        break;
                    }
                    App.controller().selectNumber(8);
                    break;
                case 16:
                case 153:
                    App.controller().selectNumber(9);
                    break;

                case 35: //G
                    App.controller().pressG();
                    break;

                case 53: //Y
                    game.getHud().pressY();
                    break;

                // Plus and minus step the zoom by 0.1 in opposite directions, the same scale as
                // one scroll unit. The main keyboard's + is Shift and the = key.
                case 70: // = and +
                case 157: // numpad +
                    // A scroll of amountY -1 calls zoom(-0.1), the same as this key, and +1
                    // matches minus.
                    game.zoom(-0.1f);
                    break;

                case 69: // minus
                case 156: // numpad -
                    game.zoom(0.1f);
                    break;

                // With AZERTY, the Q and A keys swap actions and W and Z swap actions, following
                // the layout. Without AZERTY, Q picks pressQ or pressQAlt by the server's variant.
                // keyUp mirrors these swaps, so each release ends the action its press began.
                case 45: //Q
                    if (App.settings().isAzerty())
                    {
                        App.controller().pressA();
                    }
                    else if (App.servers().getCurrent().getVariant() == 0)
                    {
                        App.controller().pressQ();
                    }
                    else
                    {
                        App.controller().pressQAlt();
                    }
                    break;
                case 29: //A
                    if (App.settings().isAzerty())
                    {
                        App.controller().pressQ();
                    }
                    else
                    {
                        App.controller().pressA();
                    }
                    break;
                // Without AZERTY, W ejects once, or keeps ejecting until keyUp when rapid eject is
                // on. With AZERTY, W sends pressZ.
                case 51: //W
                    if (App.settings().isAzerty())
                    {
                        App.controller().pressZ();
                    }
                    else if (!App.settings().isRapidEject())
                    {
                        App.controller().ejectMass();
                    }
                    else
                    {
                        App.controller().startEjecting();
                    }
                    break;
                case 47: //S
                    App.controller().pressS();
                    break;
                case 54: //Z
                    if (App.settings().isAzerty())
                    {
                        if (!App.settings().isRapidEject())
                        {
                            App.controller().ejectMass();
                        }
                        else
                        {
                            App.controller().startEjecting();
                        }
                    }
                    else
                    {
                        App.controller().pressZ();
                    }
                    break;
                case 33: //E
                    App.controller().pressE();
                    break;
                case 31: //C
                    App.controller().pressC();
                    break;
                case 32: //D
                    App.controller().pressD();
                    break;
                // Toggles the camera lock. Locking first releases pointer 0's slot, so steering
                // from a held touch ends, then freezes the HUD. Unlocking unfreezes it. The key
                // returns true on both paths.
                case 34: //F toggles the camera lock
                    if (App.screens().isInGame())
                    {
                        if (this.locked)
                        {
                            this.locked = false;
                            GameScreen current = App.screens().getGame();
                            if (current != null)
                            {
                                current.getHud().unfreeze();
                            }
                        }
                        else
                        {
                            this.locked = true;
                            if (this.camera != null)
                            {
                                float x = this.camera.position.x;
                                float y = this.camera.position.y;
                                // Pointer 0's slot is released only when a camera was captured.
                                // The slot's last world point is the final steering target.
                                this.releaseSlot(0);
                            }

                            GameScreen current = App.screens().getGame();
                            if (current != null && current.getHud() != null)
                            {
                                current.getHud().freeze();
                            }
                        }
                    }
                    return true;

                // In VIRUSWARSFFA V acts on press. EGGHUNT acts on release, in keyUp.
                case 50: //V
                    if (App.servers().getCurrent().getMode() == GameMode.VIRUSWARSFFA)
                    {
                        App.controller().pressV();
                    }
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * Runs without an in-game check and always returns true. It ends the hold actions and
     * temporary selections that keyDown started.
     */
    @Override
    public final boolean keyUp(int keycode)
    {
        switch (keycode)
        {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
                // Releasing a non-sticky number key puts the selection back to 0. A release of
                // Shift+8 is skipped because its press reset the zoom instead of selecting 8.
                if (!App.settings().isNumberKeysSticky() && !isStar(keycode))
                {
                    App.controller().selectNumber(0);
                }
                break;
            case 45: //Q
                if (!App.settings().isAzerty())
                {
                    // releaseQ follows the key that sent the press: Q without AZERTY, and A with
                    // it, where A is the key that calls pressQ.
                    App.controller().releaseQ();
                }
                break;
            case 29: //A
                if (App.settings().isAzerty())
                {
                    App.controller().releaseQ();
                }
                break;
            case 62:
                if (App.servers().getCurrent().getMode() == GameMode.SNAKEHERO)
                {
                    App.controller().stopBoost();
                }
                break;
            case 54: //Z
                if (App.settings().isAzerty())
                {
                    if (App.settings().isRapidEject())
                    {
                        App.controller().stopEjecting();
                    }
                }
                break;
            case 51: //W
                if (!App.settings().isAzerty())
                {
                    if (App.settings().isRapidEject())
                    {
                        App.controller().stopEjecting();
                    }
                }
                break;
            case 50: //V
                // EGGHUNT fires V on release, but not while inline chat is active, so typing a V
                // is not taken as a game action.
                if (App.servers().getCurrent().getMode() == GameMode.EGGHUNT && !this.chatActive)
                {
                    App.controller().pressV();
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Shift+8, the * of the main keyboard.
     */
    private static boolean isStar(int keycode)
    {
        // Reads Shift at the time of the call, so in keyUp this depends on whether Shift is still
        // held when 8 is released.
        return keycode == 15 && (Gdx.input.isKeyPressed(59) || Gdx.input.isKeyPressed(60));
    }

    /**
     * Edits the chat buffer only in a game with inline chat active, then redraws the input and
     * returns true. Otherwise it returns false and the character passes on.
     */
    @Override
    public final boolean keyTyped(char character)
    {
        if (!App.screens().isInGame())
            return false;
        if (this.chatActive)
        {
            if (character == '\b')
            {
                if (this.chatBuffer.length() > 0)
                {
                    if (Gdx.input.isKeyPressed(129) || Gdx.input.isKeyPressed(130))
                    {
                        // Ctrl+Backspace deletes the last word and any run of spaces before it.
                        // For example, "hi  there" finds the space at 3, steps back to 2 and
                        // leaves "hi". "hi " leaves "hi". "hello" has no space, so last is -1 and
                        // the buffer is emptied.
                        int last = this.chatBuffer.lastIndexOf(" ");

                        while (last > 0 && this.chatBuffer.charAt(last - 1) == ' ')
                        {
                            last--;
                        }

                        if (last >= 0)
                        {
                            this.chatBuffer.setLength(last);
                        }
                        else
                        {
                            this.chatBuffer.setLength(0);
                        }
                    }
                    else
                    {
                        // Plain backspace removes one character. An empty buffer is left
                        // unchanged.
                        this.chatBuffer.setLength(this.chatBuffer.length() - 1);
                    }
                }
            }
            else
            {
                int cType = Character.getType(character);
                // Accepts letters, digits, Unicode space separators and the listed punctuation and
                // symbol categories. Control characters such as tab or carriage return fail the
                // check and are ignored.
                boolean isValid = (Character.isLetterOrDigit(character)
                        || Character.isSpaceChar(character)
                        || (cType == Character.DASH_PUNCTUATION
                        || cType == Character.START_PUNCTUATION
                        || cType == Character.END_PUNCTUATION
                        || cType == Character.CONNECTOR_PUNCTUATION
                        || cType == Character.OTHER_PUNCTUATION
                        || cType == Character.OTHER_SYMBOL
                        || cType == Character.INITIAL_QUOTE_PUNCTUATION
                        || cType == Character.FINAL_QUOTE_PUNCTUATION
                        || cType == Character.CURRENCY_SYMBOL
                        || cType == Character.MODIFIER_SYMBOL
                        || cType == Character.MATH_SYMBOL));

                // Same limit as the Enter path, so typed text never has to be cut when it is sent.
                int maxLength = 184 - Texts.CHAT_END.get().length();
                if (isValid && this.chatBuffer.length() < maxLength)
                {
                    final GameScreen chat;

                    // The first character of a public message is preceded by the chat's prefix
                    // when that prefix is non-empty. Whispers and later characters get no prefix.
                    if ((chat = App.screens().getGameScreen()) != null
                            && this.whisperId == -1
                            && this.whisperTarget == null
                            && this.chatBuffer.length() == 0
                            && !Objects.equals(chat.getChat().getPrefix(), ""))
                    {
                        this.chatBuffer.append(chat.getChat().getPrefix());
                    }
                    this.chatBuffer.append(character);
                }
            }

            final GameScreen screen;
            if ((screen = App.screens().getGameScreen()) != null)
                screen.getChat().showInput(this.chatBuffer.toString(), this.whisperTarget);

            return true;
        }

        return false;
    }

    /**
     * Each scroll unit changes the zoom by 0.1 and the event counts as handled. For example,
     * amountY 1 calls zoom(0.1), like the minus key. Outside a game the event passes on.
     */
    @Override
    public final boolean scrolled(float amountX, float amountY)
    {
        // only allow scaling when in the process of playing
        if (!App.screens().isInGame())
            return false;

        final GameScreen game;
        if ((game = App.screens().getGame()) != null)
        {
            game.zoom(amountY * 0.1f);
        }

        return true;
    }

    public final boolean isChatActive() { return this.chatActive; }

    /**
     * Opens or closes ordinary, non-whisper chat.
     */
    public final void setChatVisible(boolean visible) { this.openChat(visible, -1, null); }

    /**
     * Does nothing unless both the game and the game screen are present. It sets the screen's
     * chatOpen flag, updates the HUD chat mode unless chat is an overlay, and stores the whisper
     * id and target when opening. Inline chat then shows or hides the input. Otherwise opening
     * asks for the text in a platform text-input dialog.
     */
    public final void openChat(boolean open, int id, String target)
    {
        final GameScreen game;

        if ((game = App.screens().getGame()) == null)
        {
            return;
        }

        final GameScreen chat;

        if ((chat = App.screens().getGameScreen()) == null)
        {
            return;
        }

        chat.chatOpen = open;

        // Unless the chat is an overlay, the HUD follows the chat state; spectators stay out of
        // chat mode.
        if (!App.settings().isChatOverlay())
        {
            game.getHud().setChatMode(open && !game.isSpectating());
        }

        if (open)
        {
            this.whisperTarget = target;
            this.whisperId = id;
            if (chat.getChat() != null)
            {
                // Tells the chat view how many characters the whisper target takes, or 0 for
                // public chat.
                chat.getChat().setTargetLength(target != null ? target.length() : 0);
            }
        }

        if (App.settings().isInlineChat())
        {
            // Only inline chat drives chatActive. In dialog mode typing goes through
            // DismissListener and the keyDown chat branch is unused.
            this.chatActive = open;

            final GameScreen current;
            if ((current = App.screens().getGameScreen()) != null)
            {

                if (open && App.screens().isInGame())
                {
                    // The current buffer is shown as it is. Because closing empties it, a freshly
                    // opened chat starts blank, while the paste path's re-open keeps the pasted
                    // text.
                    current.getChat().showInput(this.chatBuffer.toString(), target);
                }
                else
                {
                    // Also reached when opening outside a game, so the input stays hidden and the
                    // buffer is emptied in that case too.
                    current.getChat().hideInput();
                    this.chatBuffer.setLength(0);
                }
            }
        }
        else
        {
            if (open)
            {
                // ask for the message in a text input dialog
                DismissListener dialog = new DismissListener(this);
                Input input = Gdx.input;
                // Opens with an empty default text and hint, and this processor is passed to the
                // listener. chatActive is not changed on this path.
                input.getTextInput(dialog, Texts.ENTER_MESSAGE.get(), "", "");
            }
        }
    }

    /**
     * Clears only the lock flag. Unlike the F key, it leaves any HUD freeze in place.
     */
    public final void unlock()
    {
        this.locked = false;
    }
}
