/*
 * Drives the game screen from both ends through one capturing socket. Key and touch calls on a new
 * GameInputProcessor must leave packets with given opcodes in the socket's sent list.
 * Little-endian frames built here and handed to the socket must change the HUD, the leaderboard,
 * the admin button and the menu's kick message. Each test starts with the socket attached and the
 * game screen shown, and ends back on the menu, with settings it changed put back in finally
 * blocks.
 */
package pw.mirivia.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pw.mirivia.HeadlessGame;
import pw.mirivia.config.ServerParams;
import pw.mirivia.core.GameContext;
import pw.mirivia.localization.Language;
import pw.mirivia.net.PacketSenderTest.CapturingSocket;
import pw.mirivia.popup.AdminPanel;
import pw.mirivia.popup.PvpPopupTest;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.game.Hud;

/**
 * The game screen's HUD as the server's frames drive it, and the keys the player presses (to a
 * GameInputProcessor, the processor the game screen registers; the headless input keeps none),
 * through a game socket that keeps what it is given to send.
 */
public class GameHudTest {
    /**
     * Collects every packet the client sends; sentWith and the opcode counts below search its sent
     * list, and incoming frames enter through its onMessage.
     */
    private final CapturingSocket socket = new CapturingSocket();

    @Before
    public void showGame() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // The socket is attached before the game screen opens, so packets sent from the moment
            // it shows are captured.
            GameContext.client().getServerConnection().attachSocket(socket);
            GameContext.screens().showGame(false);
            return null;
        });
    }

    @After
    public void showMenu() throws Exception {
        // Returns to the menu after each test, so the next one opens the game screen again from
        // there.
        HeadlessGame.showMenu();
    }

    @Test
    public void enterWithTypedTextSendsTheChatLineTaggedWithTheLanguage() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // The chosen language is saved and put back in the finally block, since the test
            // switches to French to see its tag.
            Language chosen = GameContext.settings().getLanguage();
            GameContext.settings().setLanguage(Language.FR);
            try {
                GameInputProcessor input = new GameInputProcessor();
                // Enter, the two letters, then Enter again: the chat line "hi" is expected to have
                // gone out by the second Enter.
                input.keyDown(Keys.ENTER);
                input.keyTyped('h');
                input.keyTyped('i');
                input.keyDown(Keys.ENTER);
            } finally {
                GameContext.settings().setLanguage(chosen);
            }
            return null;
        });
        byte[] chat = sentWith(99);
        // The byte after the opcode must be 1.
        assertEquals(1, chat[1]);
        // Everything past the two leading bytes is UTF-16LE text, "hi" then " :fr" for the French
        // setting; because the whole rest is decoded, no terminating zero may follow.
        assertEquals("hi :fr", new String(chat, 2, chat.length - 2, StandardCharsets.UTF_16LE));
    }

    @Test
    public void aKeySendsItsOpcode() throws Exception {
        HeadlessGame.onRenderThread(() -> new GameInputProcessor().keyDown(Keys.SPACE));
        // Length 1: the packet is the opcode byte alone.
        assertEquals(1, sentWith(17).length);
    }

    /** A right click with Mouse splits once, with Split with the mouse on or off. */
    @Test
    public void aRightClickWithTheMouseSplitsOnce() throws Exception {
        try {
            for (boolean mouseSplit : new boolean[] {true, false}) {
                // Cleared each round so the count below covers only this round's click.
                socket.sent.clear();
                HeadlessGame.onRenderThread(() -> {
                    GameContext.settings().setAndroidMouse(true);
                    GameContext.settings().setMouseSplit(mouseSplit);
                    GameContext.controller().setInputMode(InputMode.MOUSE);
                    // Pointer 0 at (100, 100) with button 1, libGDX's right mouse button.
                    return new GameInputProcessor().touchDown(100, 100, 0, 1);
                });
                // Exactly one opcode 17 packet, whether Split with the mouse is on or off.
                assertEquals(1, socket.sent.stream().filter(packet -> packet[0] == 17).count());
            }
        } finally {
            HeadlessGame.onRenderThread(() -> {
                // Only the Android mouse setting is reset here; the split setting and the input
                // mode stay as the last round left them.
                GameContext.settings().setAndroidMouse(false);
                return null;
            });
        }
    }

    /**
     * The keys the desktop backend gives for + (Shift and =), numpad +, -, numpad -, numpad * and *
     * (Shift and 8), each from zoom 2; * selects no number.
     */
    @Test
    public void eachZoomKeyDoesWhatItsNameSays() throws Exception {
        String zooms = HeadlessGame.onRenderThread(() -> {
            final Input input = Gdx.input;
            // The proxy answers isKeyPressed with true for left Shift only, so EQUALS reads as +
            // and NUM_8 as *; every other call goes to the real input saved above.
            Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
                    (proxy, method, args) -> method.getName().equals("isKeyPressed")
                            ? (Integer) args[0] == Keys.SHIFT_LEFT : method.invoke(input, args));
            try {
                OrthographicCamera camera = GameContext.screens().getGame().getCamera();
                GameInputProcessor keys = new GameInputProcessor();
                StringBuilder text = new StringBuilder();
                for (int key : new int[] {Keys.EQUALS, Keys.NUMPAD_ADD, Keys.MINUS, Keys.NUMPAD_SUBTRACT,
                        Keys.NUMPAD_MULTIPLY, Keys.NUM_8}) {
                    // Each key starts from zoom 2, so its step reads directly: + and numpad + give
                    // 1.9, - and numpad - give 2.1, and both * keys set 1.0.
                    camera.zoom = 2f;
                    keys.keyDown(key);
                    keys.keyUp(key);
                    // Each key appends the zoom and a space, which is why the expected string ends
                    // in a space.
                    text.append(camera.zoom).append(' ');
                }
                return text.toString();
            } finally {
                // The real input is put back even when a key throws.
                Gdx.input = input;
            }
        });
        assertEquals("1.9 1.9 2.1 2.1 1.0 1.0 ", zooms);
        for (byte[] packet : socket.sent) {
            // None of the six keys may have sent a packet with opcode 79.
            assertFalse(packet[0] == 79);
        }
    }

    @Test
    public void azertyAReleasesTheQItPressedOnAServerVariant() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            GameContext.settings().setAzertyFix(true);
            // A ServerParams whose second byte is 1 and all others 0; client().reset() in the
            // finally block drops it.
            GameContext.client().applySettings(new ServerParams((byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
                    (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            try {
                GameInputProcessor input = new GameInputProcessor();
                input.keyDown(Keys.A);
                input.keyUp(Keys.A);
            } finally {
                GameContext.settings().setAzertyFix(false);
                GameContext.client().reset();
            }
            return null;
        });
        // sentWith throws when no packet carries the opcode, so these two bare calls assert that
        // both an 18 and a 19 packet went out.
        sentWith(18);
        sentWith(19);
    }

    @Test
    public void leaderboardPacketFillsTheRows() throws Exception {
        // Opcode 49 and the int 2, then for each row an int (0, then 1) followed by its
        // zero-terminated UTF-16LE text.
        ByteBuffer packet = packet(49).putInt(2).putInt(0);
        text(packet, "Alice:::150:::x:::top").putInt(1);
        text(packet, "Bob");
        receive(packet);
        String rows = HeadlessGame.onRenderThread(() -> {
            StringBuilder text = new StringBuilder();
            for (Actor row : GameContext.screens().getGameScreen().getLeaderboard().getChildren()) {
                text.append(((Label) row).getText()).append('|');
            }
            return text.toString();
        });
        // Fields split by ":::" show joined by two spaces, with the third field left out:
        // "Alice:::150:::x:::top" becomes "1. Alice  150  top".
        assertEquals("1. Alice  150  top|2. Bob|", rows);
    }

    @Test
    public void permissionLevelShowsTheAdminButton() throws Exception {
        try {
            // Hidden before any permission frame arrives.
            assertFalse(HeadlessGame.onRenderThread(() -> GameContext.screens().getGameScreen().getAdminButton().isVisible()));
            // Opcode 103 with the byte 1.
            receive(packet(103).put((byte) 1));
            // The supplier yields null while the button is hidden and true once it shows.
            HeadlessGame.await(() -> GameContext.screens().getGameScreen().getAdminButton().isVisible() ? true : null);
            // the admin panel it opens goes with the game screen
            Actor panel = HeadlessGame.onRenderThread(() -> {
                PvpPopupTest.click(GameContext.screens().getGameScreen().getAdminButton());
                // The panel the click opened is the HUD's last child.
                return GameContext.screens().getGameScreen().getHud().getChildren().peek();
            });
            assertTrue(panel instanceof AdminPanel);
            HeadlessGame.showMenu();
            // Leaving for the menu takes the panel off its stage.
            assertNull(panel.getStage());
            HeadlessGame.onRenderThread(() -> {
                GameContext.screens().showGame(false);
                return null;
            });
            // The byte 0 hides the button again on the re-shown game screen.
            receive(packet(103).put((byte) 0));
            assertFalse(HeadlessGame.onRenderThread(() -> GameContext.screens().getGameScreen().getAdminButton().isVisible()));
        } finally {
            HeadlessGame.onRenderThread(() -> {
                // The client is reset even when an assertion fails, dropping the permission these
                // frames set.
                GameContext.client().reset();
                return null;
            });
        }
    }

    /**
     * The values the game socket carries reach the HUD: the score on the info line, a whisper's
     * target, level and badge on its chat line (a line under the mute level hidden; with Show Arabic
     * messages on, a line without Arabic letters as it came), and a kick's
     * reason, which the menu shows once the server closes the socket.
     */
    @Test
    public void theSocketsValuesReachTheHudAndTheMenu() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            // Show Arabic messages is on, so "café", which has no Arabic letters, must come
            // through as sent.
            GameContext.settings().setShowArabicMessages(true);
            socket.onOpen(null);
            return null;
        });
        // Opcode 0x82 with the little-endian int 1234, expected back as "Score: 1234".
        receive(packet(0x82).putInt(1234));
        receive(whisper(5, 7, 2, "Bob", "caf\u00e9"));
        // Opcode 35 with the byte 5 comes between the two whispers, and the second one, from level
        // 1, must then not show.
        receive(packet(35).put((byte) 5));
        receive(whisper(0, 1, 0, "Eve", "muted"));
        String hud = HeadlessGame.onRenderThread(() -> {
            Hud shown = GameContext.screens().getGameScreen().getHud();
            StringBuilder text = new StringBuilder();
            // The HUD's own labels: the info line, and the notice and message lines, empty now
            for (Actor child : shown.getChildren()) {
                // Non-label children add nothing; since the notice and message lines are empty,
                // the info line's text is followed directly by the first '|'.
                text.append(child instanceof Label ? ((Label) child).getText() : "");
            }
            // The chat's first child is the table holding its lines.
            Table lines = (Table) shown.getChat().getChildren().first();
            for (Actor line : lines.getChildren()) {
                text.append('|').append(((Label) line).getText());
            }
            return text.toString();
        });
        assertTrue(hud, hud.startsWith("Score: 1234|"));
        // The whisper line ends with the sender's name, its level 7 in parentheses and badge 2
        // after '#'.
        assertTrue(hud, hud.endsWith(" (private) Bob (7) #2: caf\u00e9"));
        assertFalse(hud, hud.contains("muted"));

        // Opcode 88 with the byte 3, which the menu must show as BAN_REASON_3 after the socket
        // closes.
        receive(packet(88).put((byte) 3));
        HeadlessGame.onRenderThread(() -> {
            // Close code 1000 with an empty reason; the menu is read only after this close.
            socket.onClose(1000, "", true);
            return null;
        });
        String shown = HeadlessGame.onRenderThread(() -> {
            // The first child of the menu's second panel is the label with the kick message.
            Label label = (Label) GameContext.getInstance().getMenuScreen().secondPanel.getChildren().first();
            return label.getText().toString();
        });
        assertTrue(shown, shown.startsWith(Strings.YOU_HAVE_BEEN_KICKED.get()));
        assertTrue(shown, shown.endsWith(Strings.BAN_REASON_3.get()));
    }

    // Op 0xC7 from sender 9 to the target, its ids and level big-endian
    private static ByteBuffer whisper(int target, int level, int badge, String name, String text) {
        // After the two ids come a 1 byte, the level, three zero bytes, two zero ints, three zero
        // bytes and the badge byte; the order then turns back to little-endian for the strings.
        ByteBuffer packet = packet(0xC7).order(ByteOrder.BIG_ENDIAN).putInt(9).putInt(target).put((byte) 1)
                .putInt(level).put(new byte[3]).putInt(0).putInt(0).put(new byte[3]).put((byte) badge)
                .order(ByteOrder.LITTLE_ENDIAN);
        // Four zero-terminated strings in order: the name, an empty one, the text, another empty
        // one. With "Bob" and "café" that is 29 header bytes plus 22 string bytes, 51 in all.
        return text(text(text(text(packet, name), ""), text), "");
    }

    /**
     * Returns the first sent packet whose first byte equals the opcode; throwing AssertionError
     * makes a missing packet fail the test.
     */
    private byte[] sentWith(int opcode) {
        for (byte[] packet : socket.sent) {
            if (packet[0] == opcode) {
                return packet;
            }
        }
        throw new AssertionError("no packet " + opcode + " sent");
    }

    private static ByteBuffer packet(int opcode) {
        // 256 bytes holds every frame built here, and writing past it would throw
        // BufferOverflowException; the position is left just after the opcode byte.
        return ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).put((byte) opcode);
    }

    private static ByteBuffer text(ByteBuffer packet, String text) {
        // Each char is written as two bytes in the buffer's current order, then a zero char, so
        // "Bob" takes 8 bytes.
        for (char c : text.toCharArray()) {
            packet.putChar(c);
        }
        return packet.putChar('\0');
    }

    /**
     * Hands the packet to the socket as the server's frame and lets the render thread handle it.
     */
    private void receive(ByteBuffer packet) throws Exception {
        // Flip sets the limit to the bytes written and the position to 0, so the socket sees only
        // the frame.
        packet.flip();
        socket.onMessage(packet);
        // Waiting for an empty task on the render thread gives the frame's handling its turn there
        // before the test looks.
        HeadlessGame.onRenderThread(() -> null);
    }
}
