/*
 * Routes raw pointer, mouse, key and scroll events to game actions. Touches and drags store screen
 * points in one TouchTarget per pointer, which converts them to world coordinates through this
 * class's camera and sends them to GameContext.input().moveTo. Clicks and action keys call
 * PacketCodec or input methods. Typed characters build a chat line that Enter sends. The frozen
 * flag makes every touch handler send the camera centre and stop, and the chat fields are set by
 * setChatOpenFor and read by keyTyped and keyDown. keyDown checks three states in order: outside
 * the game, chat open, then normal play.
 */
package pw.mirivia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.b_2;

import java.util.Date;
import java.util.Objects;

import pw.mirivia.cell.Cell2;
import pw.mirivia.cell.CellType;
import pw.mirivia.cell.PlayerCell;
import pw.mirivia.core.DeviceInfo;
import pw.mirivia.core.Display;
import pw.mirivia.core.GameContext;
import pw.mirivia.config.GameMode;
import pw.mirivia.http.PacketCodec;
import pw.mirivia.pvp.ClientScreen;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.game.GameScreen;

final class InputController implements InputProcessor {
    /**
     * Captured when the controller is built. TouchTarget reads its zoom, position and viewport to
     * map screen points into the world, and several handlers skip camera-dependent steps when it
     * is null.
     */
    final OrthographicCamera camera = GameContext.display().getCamera();

    /**
     * There is one target per pointer index 0 to 4. Every touch handler returns early for pointer
     * >= 5, so the array index stays in range.
     */
    private final TouchTarget[] touchTargets = new TouchTarget[5];
    /**
     * The target whose world position syncCameraToTarget keeps re-sending. Only the non-spectating
     * branch of beginTouch sets it; endTouch and clearActiveTarget reset it to null.
     */
    private TouchTarget activeTarget;

    /**
     * Set only on the inline-chat path of setChatOpenFor. While it is true, keyTyped feeds the
     * buffer and keyDown swallows every key as a chat key.
     */
    private boolean chatting;
    /**
     * Toggled by the F key. While it is set, touchDown, touchUp and touchDragged send the camera
     * centre as the move target and return at once.
     */
    private boolean frozen;

    /**
     * Holds the line being typed in inline chat. It is emptied whenever inline chat is hidden, so
     * a reopened chat starts blank.
     */
    private final StringBuilder chatBuffer;

    /**
     * A non-null whisperTarget makes Enter send the line as "!pm <whisperId> <text>". A normal
     * chat sets it to null and whisperId to -1.
     */
    private String whisperTarget;
    private int whisperId;

    /**
     * Fills every slot, so beginTouch and endTouch never meet a null target for an accepted
     * pointer.
     */
    public InputController() {
        for (int pointer = 0; pointer < touchTargets.length; ++pointer) {
            this.touchTargets[pointer] = new TouchTarget(this);
        }

        this.chatBuffer = new StringBuilder();
    }

    /**
     * Re-converts the active target's stored screen point with the current camera before sending
     * it. A finger held still therefore keeps steering toward the spot now under it after the
     * camera pans or zooms. It does nothing when no pointer is active or no camera exists.
     */
    final void syncCameraToTarget() {
        if (this.activeTarget != null && this.camera != null) {
            this.activeTarget.updateWorldPosition();

            GameContext.input().moveTo(
                    this.activeTarget.getWorldPosition().x,
                    this.activeTarget.getWorldPosition().y);
        }
    }

    /**
     * Stores the pointer's screen point, which also converts it to world space, marks it MOVE,
     * sets touching and sends a move target. Spectators pick a cell: the cell under the point is
     * selected and followed, otherwise the bare point is used. The boolean result is always true
     * and is ignored by every caller here.
     */
    private boolean beginTouch(final int pointer, final float screenX, final float screenY) {
        final ClientScreen screen;

        if ((screen = GameContext.screens().getClientScreen()) != null && screen.isSpectating()) {

            // While spectating, only the first finger selects or moves; extra fingers are consumed
            // and ignored.
            if (pointer > 0) {
                return true;
            }

            final TouchTarget target = this.touchTargets[pointer];

            target.setInputPosition(screenX, screenY);
            target.setState(TouchState.MOVE);
            GameContext.input().setTouching(true);

            // Holds the client screen's monitor during the world lookup, so code that also
            // synchronizes on that screen object cannot change its world meanwhile.
            synchronized (GameContext.screens().getClientScreen()) {
                if (target != null && target.getWorldPosition() != null) {
                    final Cell2 cellHit;

                    if ((cellHit = screen.getWorld().findCellAt(target.getWorldPosition().x, target.getWorldPosition().y)) != null) {
                        // In SUPERNOVA mode, a virus cell with skin index 1926 is treated like
                        // empty space: the selection is cleared and the raw touch point is
                        // followed instead of the cell centre.
                        boolean invertedCell = GameContext.servers().getCurrent().getMode() == GameMode.SUPERNOVA &&
                                cellHit.getCellType() == CellType.VIRUS &&
                                cellHit.getSkinIndex() == 1926;

                        if (invertedCell) {
                            PlayerCell.setSelected((Cell2)null);
                            GameContext.input().moveTo(
                                    target.getWorldPosition().x,
                                    target.getWorldPosition().y);
                        } else {
                            PlayerCell.setSelected(cellHit);
                            GameContext.input().moveTo(cellHit.getX(), cellHit.getY());
                        }
                    } else {
                        PlayerCell.setSelected((Cell2)null);
                        GameContext.input().moveTo(
                                target.getWorldPosition().x,
                                target.getWorldPosition().y);
                    }
                }
            }
        } else {
            // During play, any accepted pointer steers, and the most recent one becomes
            // activeTarget, so a second finger takes over steering from the first.
            final TouchTarget target = this.touchTargets[pointer];

            target.setInputPosition(screenX, screenY);
            target.setState(TouchState.MOVE);
            GameContext.input().setTouching(true);
            GameContext.input().moveTo(
                    target.getWorldPosition().x,
                    target.getWorldPosition().y);

            this.activeTarget = target;
        }

        return true;
    }

    /**
     * Sends the pointer's last world position as a final move target. Then it either only clears
     * the touching flag or calls stop(), and finally resets the target. The position has to be
     * read before the reset below sets the screen point to the origin.
     */
    private void endTouch(final int pointer) {
        final TouchTarget target = this.touchTargets[pointer];

        GameContext.input().moveTo(
                target.getWorldPosition().x,
                target.getWorldPosition().y);

        final ClientScreen screen;

        // Because && binds tighter than ||, this reads as: spectating, or stop-on-release turned
        // off. Only a playing user with stop-on-release on gets a full stop().
        if ((screen = GameContext.screens().getClientScreen()) != null && screen.isSpectating()
                || !GameContext.settings().isStopOnRelease()) {
            GameContext.input().setTouching(false);
        } else {
            GameContext.input().stop();
        }

        // This clears the followed pointer whichever pointer ended, so lifting any finger stops
        // camera syncing until the next touch.
        this.activeTarget = null;
        target.setInputPosition(0.0f, 0.0f);
        target.setState(TouchState.NONE);
    }

    /**
     * Stops syncCameraToTarget from following a pointer without changing any pointer's stored
     * position or state.
     */
    public final void clearActiveTarget() {
        this.activeTarget = null;
    }

    /**
     * Every exit returns false, so in libGDX terms the event still counts as unhandled and later
     * processors also receive it. Steering, HUD touches and click actions are chosen from the
     * spectating state and the joystick, touch-move and mouse-control settings.
     */
    @Override
    public final boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        // Outside the game, and for pointers beyond the five tracked targets, nothing is done.
        if (!GameContext.screens().isInGame() || pointer >= 5) {
            return false;
        }

        // A left click or first touch (button 0) clears overlay messages before anything else.
        if (button == 0) {
            GameContext.overlay().clearMessages();
        }

        final ClientScreen screen;

        if ((screen = GameContext.screens().getClientScreen()) != null) {
            screen.getHud().setFocus((b_2)null);
        }

        // While frozen, the move target is pinned to the camera centre, so the player stops
        // wherever the view is.
        if (this.frozen) {
            if (this.camera != null) {
                GameContext.input().moveTo(this.camera.position.x, this.camera.position.y);
            }

            return false;
        }

        // These values are in viewport units with y flipped to grow upward. They use no zoom or
        // camera offset. Example: viewportHeight 720, scaleY 2 and screenY 1200 give worldY 720 -
        // 600 = 120.
        final float worldX = screenX  / GameContext.display().getScaleX();
        final float worldY = this.camera.viewportHeight - (screenY / GameContext.display().getScaleY());

        // Spectators only steer or select with button 0. Joystick mode hands the point to the HUD
        // instead of steering, and touch-move steers directly.
        if (screen != null && screen.isSpectating()) {
            if (button == 0) {
                this.beginTouch(pointer, screenX, screenY);
            }
        } else if (GameContext.settings().isJoystickMode()) {
            if (screen != null) {
                screen.getHud().touch(worldX, worldY);
            }
        } else if (GameContext.settings().isTouchMove()) {
            this.beginTouch(pointer, screenX, screenY);
        }

        // With mouse control on and a non-touch device, a click acts here, unless the block below
        // acts for it (joystick mode off and its click-action setting on).
        if (!DeviceInfo.isTouchDevice()) {
            GameContext.input().getInputDevice();

            if ((GameContext.input().getInputDevice() == InputDevice.MOUSE) &&
                    GameContext.settings().isMouseControl()) {

                boolean joystick = GameContext.settings().isJoystickMode();
                if ((button == 0 || button == 3) && (joystick || !GameContext.settings().isLeftClickAction())) {
                    GameContext.input();
                    PacketCodec.pressW();
                } else if ((button == 1 || button == 4) && (joystick || !GameContext.settings().isRightClickAction())) {
                    GameContext.input().split();
                }
            }
        }

        // The mouse path applies the click-action settings when joystick mode is off, and button 2
        // resets zoom to 1. Any other device calls onBottomTouch for touches in the lower part of
        // the view.
        if (GameContext.input().getInputDevice() == InputDevice.MOUSE) {
            if (!GameContext.settings().isJoystickMode()) {
                if (button == 0 || button == 3) {
                    if (GameContext.settings().isLeftClickAction()) {
                        GameContext.input();
                        PacketCodec.pressW();
                    }
                } else if (button == 1 || button == 4) {
                    if (GameContext.settings().isRightClickAction()) {
                        GameContext.input().split();
                    }
                } else if (button == 2) {
                    if (screen != null) {
                        screen.setZoom(1.0f);
                    }
                }
            }
        } else {
            // The threshold counts from the bottom because worldY is flipped. With viewportHeight
            // 720 and scale 1, screenY 500 gives 220 and triggers; screenY 400 gives 320 and does
            // not.
            if (worldY < 300) {
                GameContext.input().onBottomTouch();
            }
        }

        return false;
    }

    /**
     * A release only ends the pointer when touch-move and stop-on-release are both on and the
     * device is not a mouse. Otherwise the last move target stays in force after the finger lifts.
     */
    @Override
    public final boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        if (!GameContext.screens().isInGame() || pointer >= 5) {
            return false;
        }

        if (this.frozen) {
            if (this.camera != null) {
                GameContext.input().moveTo(this.camera.position.x, this.camera.position.y);
            }

            return false;
        }

        if (GameContext.settings().isTouchMove() && GameContext.settings().isStopOnRelease()) {
            if (GameContext.input().getInputDevice() != InputDevice.MOUSE) {
                this.endTouch(pointer);
            }
        }

        return false;
    }

    /**
     * Each drag event runs beginTouch again, which refreshes the pointer's point and move target.
     * Spectators are excluded, so dragging never changes their selection.
     */
    @Override
    public final boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        if (!GameContext.screens().isInGame() || pointer >= 5) {
            return false;
        }

        if (this.frozen) {
            if (this.camera != null) {
                GameContext.input().moveTo(this.camera.position.x, this.camera.position.y);
            }

            return false;
        }

        final ClientScreen screen = GameContext.screens().getClientScreen();

        if ((GameContext.settings().isTouchMove() || GameContext.settings().isMouseControl()) &&
                screen != null &&
                !screen.isSpectating()) {
            this.beginTouch(pointer, screenX, screenY);
        }

        return false;
    }

    /**
     * Marks the mouse as the active device, then treats plain cursor motion as a pointer-0 drag,
     * so with mouse control on the cursor steers without any button held.
     */
    @Override
    public final boolean mouseMoved(final int screenX, final int screenY) {
        GameContext.input().setInputDevice(InputDevice.MOUSE);
        return this.touchDragged(screenX, screenY, 0);
    }

    /**
     * Always returns true once in game, so in-game keys are never passed on. Outside the game it
     * returns false except when the console is toggled or closed.
     */
    @Override
    public final boolean keyDown(int keycode) {
        final ClientScreen screen = GameContext.screens().getClientScreen();

        // Outside the game only back/escape, Enter, grave and F3 do anything.
        if (!GameContext.screens().isInGame()) {
            switch (keycode) {
                case 4: // back
                case 111: // escape
                    if (GameContext.console().isOpen()) {
                        GameContext.console().close();
                        return true;
                    }

                    GameContext.input().back();
                    break;
                case 66: // enter
                    if (!Gdx.d.a(57) && !Gdx.d.a(58)) {
                        if (GameContext.screens().isInGame() && !GameContext.settings().isChatDisabled()) {
                            this.setChatOpenFor(true, -1, null);
                        }
                        break;
                    }

                    // Alt+Enter toggles fullscreen
                    if (GameContext.settings().isFullscreen()) {
                        GameContext.settings().setFullscreen(false);
                        GameContext.settings().setStartFullscreen(false);
                        GameContext.display();
                        Display.applyMode();
                    } else {
                        GameContext.settings().setFullscreen(true);
                        GameContext.settings().setStartFullscreen(true);
                        GameContext.display();
                        Display.applyMode();
                    }
                    break;
                case 68: // grave
                    if (GameContext.console().isOpen()) {
                        GameContext.console().close();
                    } else {
                        // The console opens only when the current screen is not the menu screen.
                        if (GameContext.screens().getCurrentScreen() != GameContext.screens().getMenuScreen()) {
                            GameContext.console().open();
                        }
                    }
                    return true;
                case 133: // F3
                    GameContext.overlay().showInfo("Info test");
                    break;
                default:
                    break;
            }

            return false;
        }

        // While inline chat is open, every key returns true, so no game action can fire while
        // typing. Back, menu, escape and Enter fall through to the close call below.
        if (this.chatting && screen != null) {
            switch (keycode) {
                case 4: // back
                case 82: // menu
                case 111: // escape
                    break;
                case 50: // V, pasting needs Ctrl
                    // V without Ctrl is consumed here; the letter itself reaches the buffer
                    // through keyTyped instead.
                    if (!Gdx.d.a(129) && !Gdx.d.a(130)) {
                        return true;
                    }

                    try {
                        // Newlines and tabs are stripped from pasted text, and no length cap
                        // applies here; the Enter path truncates. Reopening with the current
                        // whisper fields redraws the input line and keeps the whisper target.
                        this.chatBuffer.append(Gdx.a.e().getContents()
                                .replaceAll("\n", "")
                                .replaceAll("\t", ""));

                        if (this.whisperId >= 0) {
                            this.setChatOpenFor(true, this.whisperId, this.whisperTarget);
                            return true;
                        }

                        this.setChatOpenFor(true, -1, null);
                        return true;
                    } catch (final Exception e) {
                        // On failure a marker is appended to the buffer, so the line being typed
                        // shows that the paste failed.
                        Gdx.a.b("Paste error", "Can paste only plain-text! (" + e.toString() + ")");
                        this.chatBuffer.append("*** error ***");

                        if (this.whisperId >= 0) {
                            this.setChatOpenFor(true, this.whisperId, this.whisperTarget);
                            return true;
                        }

                        this.setChatOpenFor(true, -1, null);
                        return true;
                    }
                case 66: // enter
                case 160: // numpad enter
                    // The line is trimmed, cut to 180 minus the CHAT_END length, and then CHAT_END
                    // is appended. Example: with a 4-character CHAT_END, a 200-character line
                    // keeps 176 characters and is sent as 180. An empty line sends nothing, but
                    // chat still closes.
                    final String chatMessage = this.chatBuffer.toString().trim();

                    String chatMessageEndTruncated;

                    if ((chatMessageEndTruncated = chatMessage).length() > 180 - Strings.CHAT_END.get().length()) {
                        chatMessageEndTruncated = chatMessageEndTruncated.substring(0, 180 - Strings.CHAT_END.get().length());
                    }

                    if (chatMessageEndTruncated.length() != 0) {
                        final String chatMessageEnd = chatMessageEndTruncated + Strings.CHAT_END.get();

                        if (this.whisperTarget != null) {
                            PacketCodec.sendChat("!pm " + this.whisperId + " " + chatMessageEnd);
                        } else {
                            PacketCodec.sendChat(chatMessageEnd);
                        }
                    }
                    break;
                // Ctrl+F1 closes chat and adds a fixed message to the local chat view through
                // addMessage; no PacketCodec call is made.
                case 131: // F1, test message with Ctrl
                    if (!Gdx.d.a(129) && !Gdx.d.a(130)) {
                        return true;
                    }

                    this.setChatOpenFor(false, -1, null);

                    final GameScreen gameScreen1;

                    if ((gameScreen1 = GameContext.screens().getGameScreen()) != null) {
                        gameScreen1.getChat().addMessage(
                                7777,
                                "\u2022\u0124\u1eaf\u0163\u023f\u1eed\u00f1\u00e9 \u1e3e\u012f\u1d84\u1eed\u2022",
                                "\u0421\u044a\u0435\u0448\u044c \u0435\u0449\u0451 \u044d\u0442\u0438\u0445 \u043c\u044f\u0433\u043a\u0438\u0445 \u0444\u0440\u0430\u043d\u0446\u0443\u0437\u0441\u043a\u0438\u0445 \u0431\u0443\u043b\u043e\u043a, \u0434\u0430 \u0432\u044b\u043f\u0435\u0439 \u0447\u0430\u044e \u2655\u0160\u20ad\u012c\u0141\u013b\u2122\u2655 \u20ac\u20b4\u20b5\u20b8\u20b9\u20ba\u20bb\u20bc\u20bd\u0141\u2655  ~!@#$%^&*'\"()[]{};:\\|/<>,.\u00a9\u00ae\u2020\u2021 :en",
                                Color.ORANGE,
                                new Date(),
                                39, 41);
                    }
                    return true;
                // Ctrl+F2 does the same with a different fixed message.
                case 132: // F2, test message with Ctrl
                    if (!Gdx.d.a(129) && !Gdx.d.a(130)) {
                        return true;
                    }

                    this.setChatOpenFor(false, -1, null);

                    final GameScreen gameScreen2;

                    if ((gameScreen2 = GameContext.screens().getGameScreen()) != null) {
                        gameScreen2.getChat().addMessage(
                                0,
                                "root",
                                "**coords:5000,5000 :en",
                                Color.RED,
                                new Date(),
                                350, 111);
                    }
                    return true;
                // Any other key is consumed and chat stays open, because its character arrives
                // through keyTyped.
                default:
                    return true;
            }

            // Reached only by back, menu, escape and the Enter keys; it hides inline chat and
            // clears the buffer.
            this.setChatOpenFor(false, -1, null);
            return true;
        }

        // The first switch handles keys that work with or without a client screen, and the second
        // handles action keys that need one.
        switch (keycode) {
            case 4: // back
            case 111: // escape
                if (GameContext.console().isOpen()) {
                    GameContext.console().close();
                    return true;
                }

                // While playing with the menu enabled, back closes an open popup first. Only when
                // no popup is open does it mark the screen as leaving and go back.
                if (GameContext.screens().isInGame() &&
                        !GameContext.screens().getClientScreen().isSpectating() &&
                        GameContext.overlay().menuEnabled) {
                    if (GameContext.overlay().popupOpen) {
                        GameContext.overlay().closePopup();
                    } else {
                        GameContext.screens().setLeaving(true);
                        GameContext.input().back();
                    }

                    return true;
                }

                // In other in-game cases any popup is closed and back() runs, then the key falls
                // through to the action switch.
                if (GameContext.overlay().getPopup() != null) {
                    GameContext.overlay().closePopup();
                }

                GameContext.input().back();
                break;
            case 66: // enter
                if (!Gdx.d.a(57) && !Gdx.d.a(58)) {
                    if (GameContext.screens().isInGame() && !GameContext.settings().isChatDisabled()) {
                        this.setChatOpenFor(true, -1, null);
                    }
                } else {
                    // Alt+Enter toggles fullscreen
                    if (GameContext.settings().isFullscreen()) {
                        GameContext.settings().setFullscreen(false);
                        GameContext.settings().setStartFullscreen(false);
                        GameContext.display();
                        Display.applyMode();
                    } else {
                        GameContext.settings().setFullscreen(true);
                        GameContext.settings().setStartFullscreen(true);
                        GameContext.display();
                        Display.applyMode();
                    }
                }
                break;
            case 68: // grave
                if (GameContext.console().isOpen()) {
                    GameContext.console().close();
                } else {
                    // Unlike the check outside the game, the console here opens on any screen.
                    GameContext.console().open();
                }
                return true;
            // Numpad Enter opens chat without the modifier check that Enter uses.
            case 160: // numpad enter
                if (GameContext.screens().isInGame() && !GameContext.settings().isChatDisabled()) {
                    this.setChatOpenFor(true, -1, null);
                }
                break;
            default:
                break;
        }

        // Action keys need a client screen; without one the key is still reported as handled.
        if (screen == null) {
            return true;
        }

        // The top-row and numpad digits both map to pressNumber 0 to 9. keyUp later sends 0 for
        // digits 1 to 9 unless the hold-number-keys setting is on.
        switch (keycode) {
            case 7: // 0
            case 144: // numpad 0
                PacketCodec.pressNumber(0);
                break;
            case 8:
            case 145:
                PacketCodec.pressNumber(1);
                break;
            case 9:
            case 146:
                PacketCodec.pressNumber(2);
                break;
            case 10:
            case 147:
                PacketCodec.pressNumber(3);
                break;
            case 11:
            case 148:
                PacketCodec.pressNumber(4);
                break;
            case 12:
            case 149:
                PacketCodec.pressNumber(5);
                break;
            case 13:
            case 150:
                PacketCodec.pressNumber(6);
                break;
            case 14:
            case 151:
                PacketCodec.pressNumber(7);
                break;
            case 15:
            case 152:
                PacketCodec.pressNumber(8);
                break;
            case 16: // 9
            case 153: // numpad 9
                PacketCodec.pressNumber(9);
                break;
            case 17: // star
            case 70: // equals
                screen.setZoom(1.0f);
                break;
            // With swapped keys, A and Q exchange actions, and W and Z do likewise below.
            case 29: // A
                if (GameContext.settings().isSwappedKeys()) {
                    GameContext.input();
                    PacketCodec.pressQ();
                } else {
                    GameContext.input();
                    PacketCodec.pressA();
                }
                break;
            case 31: // C
                PacketCodec.pressC();
                break;
            case 32: // D
                GameContext.input();
                PacketCodec.pressD();
                break;
            case 33: // E
                screen.getHud().toggleOverlay();
                break;
            // This only acts in game, which the outer checks already ensure on this path.
            case 34: // F, toggles freezing the touch input
                if (GameContext.screens().isInGame()) {
                    if (this.frozen) {
                        this.frozen = false;

                        final ClientScreen currentScreen;

                        if ((currentScreen = GameContext.screens().getClientScreen()) != null) {
                            currentScreen.getHud().unfreeze();
                        }
                    } else {
                        this.frozen = true;

                        if (this.camera != null) {
                            // Only pointer 0 is ended: its last point becomes the move target and
                            // touching is cleared or movement is stopped. Other pointers keep
                            // their state until released.
                            this.endTouch(0);
                        }

                        final ClientScreen currentScreen;

                        if ((currentScreen = GameContext.screens().getClientScreen()) != null) {
                            if (currentScreen.getHud() != null) {
                                currentScreen.getHud().freeze();
                            }
                        }
                    }
                }
                break;
            case 35: // G
                GameContext.input();
                InputManager.pressG();
                break;
            case 45: // Q
                if (GameContext.settings().isSwappedKeys()) {
                    GameContext.input();
                    PacketCodec.pressA();
                } else {
                    GameContext.input();
                    PacketCodec.pressQ();
                }
                break;
            case 46: // R
                screen.getWorld().reset();
                break;
            case 47: // S
                GameContext.input();
                PacketCodec.pressS();
                break;
            // V acts on press only in VIRUSWARSFFA; in EGGHUNT it acts on release instead, in
            // keyUp.
            case 50: // V
                if (GameContext.servers().getCurrent().getMode() == GameMode.VIRUSWARSFFA) {
                    GameContext.input();
                    PacketCodec.pressV();
                }
                break;
            case 51: // W
                if (GameContext.settings().isSwappedKeys()) {
                    GameContext.input();
                    PacketCodec.pressZ();
                } else {
                    GameContext.input();
                    PacketCodec.pressW();
                }
                break;
            case 54: // Z
                if (GameContext.settings().isSwappedKeys()) {
                    GameContext.input();
                    PacketCodec.pressW();
                } else {
                    GameContext.input();
                    PacketCodec.pressZ();
                }
                break;
            // Tab switches cells only in the two dual modes.
            case 61: // tab
                if (GameContext.servers().getCurrent().getMode() == GameMode.DUAL ||
                        GameContext.servers().getCurrent().getMode() == GameMode.DUAL_ARENA) {
                    GameContext.input().switchCell();
                }
                break;
            case 62: // space
                GameContext.input().split();
                break;
            // Minus passes +0.1 and plus passes -0.1 to changeZoom. Scrolling uses the same 0.1
            // step per unit of delta.
            case 69: // minus
                screen.changeZoom(0.1f);
                break;
            case 81: // plus
                screen.changeZoom(-0.1f);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Always returns true. Digit 0 is not listed, so releasing it sends nothing.
     */
    @Override
    public final boolean keyUp(final int keycode) {
        switch (keycode) {
            case 8: // 1
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16: // 9
            case 145: // numpad 1
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153: // numpad 9
                // Releasing digits 1 to 9 resets the number choice to 0 unless the hold setting
                // keeps it.
                if (!GameContext.settings().isHoldNumberKeys()) {
                    PacketCodec.pressNumber(0);
                }
                break;
            // With swapped keys, A performs Q's press action, so releasing A is what ends Q.
            case 29: // A
                if (GameContext.settings().isSwappedKeys()) {
                    GameContext.input();
                    PacketCodec.releaseQ();
                }
                break;
            case 45: // Q
                if (!GameContext.settings().isSwappedKeys()) {
                    GameContext.input();
                    PacketCodec.releaseQ();
                }
                break;
            case 50: // V
                // In EGGHUNT, V fires on release and not while chat is open, so typing a V into
                // chat does not trigger it.
                if (GameContext.servers().getCurrent().getMode() == GameMode.EGGHUNT && !this.chatting) {
                    GameContext.input();
                    PacketCodec.pressV();
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Returns true only while chatting, which keeps typed characters from reaching other
     * processors. Outside chat every character is ignored here.
     */
    @Override
    public final boolean keyTyped(final char character) {
        if (!GameContext.screens().isInGame()) {
            return false;
        }

        if (this.chatting) {
            if (character == '\b') {
                if (this.chatBuffer.length() > 0) {
                    if (Gdx.d.a(129) ||
                            Gdx.d.a(130)) {
                        // Ctrl+Backspace cuts the text back to the last space run
                        int lastSpaceIdx;

                        // Example: for "hi  there", lastIndexOf gives 3, the loop steps back to 2
                        // because index 2 is also a space, and the buffer becomes "hi". With no
                        // space, -1 empties the buffer.
                        for (lastSpaceIdx = this.chatBuffer.lastIndexOf(" ");
                                lastSpaceIdx > 0 && this.chatBuffer.charAt(lastSpaceIdx - 1) == ' ';
                                lastSpaceIdx--) {
                        }

                        if (lastSpaceIdx >= 0) {
                            this.chatBuffer.setLength(lastSpaceIdx);
                        } else {
                            this.chatBuffer.setLength(0);
                        }
                    } else {
                        // Removes one char from the end.
                        this.chatBuffer.setLength(this.chatBuffer.length() - 1);
                    }
                }
            } else {
                final int characterType = Character.getType((int)character);
                // Accepts letters, digits, spaces, punctuation and symbols, and drops control
                // characters. The cap of 180 minus the CHAT_END length leaves room for the suffix.
                if ((Character.isLetterOrDigit(character) ||
                        Character.isSpaceChar(character) ||
                        characterType == Character.CONNECTOR_PUNCTUATION ||
                        characterType == Character.DASH_PUNCTUATION ||
                        characterType == Character.END_PUNCTUATION ||
                        characterType == Character.FINAL_QUOTE_PUNCTUATION ||
                        characterType == Character.INITIAL_QUOTE_PUNCTUATION ||
                        characterType == Character.OTHER_PUNCTUATION ||
                        characterType == Character.START_PUNCTUATION ||
                        characterType == Character.CURRENCY_SYMBOL ||
                        characterType == Character.MATH_SYMBOL ||
                        characterType == Character.OTHER_SYMBOL ||
                        characterType == Character.MODIFIER_SYMBOL) &&
                        this.chatBuffer.length() < 180 - Strings.CHAT_END.get().length()) {
                    final GameScreen gameScreen;

                    if ((gameScreen = GameContext.screens().getGameScreen()) != null) {
                        // On the first character of a normal, non-whisper line, the chat's prefix
                        // is inserted before it, provided the prefix is not the empty string.
                        if (this.whisperId == -1 &&
                                this.whisperTarget == null &&
                                this.chatBuffer.length() == 0 &&
                                !Objects.equals(gameScreen.getChat().getPrefix(), "")) {

                            this.chatBuffer.append(gameScreen.getChat().getPrefix());
                        }
                    }

                    this.chatBuffer.append(character);
                }
            }

            final GameScreen gameScreen;

            // The input line is redrawn after every key, including rejected characters and
            // backspace on an empty buffer.
            if ((gameScreen = GameContext.screens().getGameScreen()) != null) {
                gameScreen.getChat().showInput(this.chatBuffer.toString(), this.whisperTarget);
            }

            return true;
        }

        return false;
    }

    /**
     * Zoom changes by 0.1 per unit of vertical scroll with the sign kept. A delta of 1 matches the
     * minus key and -1 matches plus.
     */
    @Override
    public final boolean scrolled(final float xAxisDelta, final float yAxisDelta) {
        if (!GameContext.screens().isInGame()) {
            return false;
        }

        final ClientScreen screen;

        if ((screen = GameContext.screens().getClientScreen()) != null) {
            screen.changeZoom(yAxisDelta * 0.1f);
        }

        return true;
    }

    public final boolean isChatOpen() {
        return this.chatting;
    }

    /**
     * Opens or closes a normal, non-whisper chat.
     */
    public final void setChatOpen(final boolean open) {
        this.setChatOpenFor(open, -1, null);
    }

    /**
     * Does nothing without a client screen. It sets the game screen's chatOpen flag and, unless
     * chat mode is locked, the HUD chat mode; spectators always get false. With inline chat it
     * shows or hides the input line. Otherwise opening shows a platform text dialog, and chatting
     * is left unchanged.
     */
    public final void setChatOpenFor(final boolean open, final int pid, final String targetName) {
        final ClientScreen screen;

        if ((screen = GameContext.screens().getClientScreen()) == null) {
            return;
        }

        GameContext.screens().getGameScreen().chatOpen = open;

        if (!GameContext.settings().isChatModeLocked()) {
            if (screen.isSpectating()) {
                screen.getHud().setChatMode(false);
            } else {
                screen.getHud().setChatMode(open);
            }
        }

        // Whisper fields change only on open, so closing leaves them as they were until the next
        // open replaces them.
        if (open) {
            this.whisperTarget = targetName;
            this.whisperId = pid;
        }

        if (GameContext.settings().isInlineChat()) {
            this.chatting = open;

            final GameScreen gameScreen;

            if ((gameScreen = GameContext.screens().getGameScreen()) != null) {
                // An open request while not in game still falls to the hide branch, which clears
                // the buffer.
                if (open && GameContext.screens().isInGame()) {
                    gameScreen.getChat().showInput(this.chatBuffer.toString(), targetName);
                } else {
                    gameScreen.getChat().hideInput();
                    this.chatBuffer.setLength(0);
                }
            }
        } else {
            // In the dialog path DismissListener sends the entered text itself, and chatBuffer is
            // not used.
            if (open) {
                Gdx.d.a(new DismissListener(this), Strings.ENTER_MESSAGE.get(), "", "");
            }
        }
    }

    /**
     * Clears only the flag. Unlike the F key, it does not call the HUD's unfreeze.
     */
    public final void unfreeze() {
        this.frozen = false;
    }
}
