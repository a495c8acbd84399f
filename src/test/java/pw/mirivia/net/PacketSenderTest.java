package pw.mirivia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.cell.Cell;
import pw.mirivia.cell.CellListener;
import pw.mirivia.cell.CellType;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.core.GameContext;

public class PacketSenderTest {

    /**
     * A game socket that connects nowhere and keeps what is sent instead of sending it (the game
     * screen sends the position every frame, so the list is read while it grows).
     */
    public static final class CapturingSocket extends GameSocket {
        public final List<byte[]> sent = new CopyOnWriteArrayList<>();

        public CapturingSocket() {
            // The URI only feeds the parent constructor; connect is overridden to do nothing, so
            // no connection is attempted.
            super(URI.create("ws://127.0.0.1:1/"));
        }

        @Override
        public void connect() {
        }

        @Override
        public boolean isOpen() {
            // Always reports open, so a caller that checks isOpen before sending still reaches
            // send.
            return true;
        }

        @Override
        public void send(byte[] data) {
            sent.add(data);
        }
    }

    private static ByteBuffer packet(int opcode) {
        // The opcode is the first byte, which leaves the position at 1 for the fields that follow.
        return ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN).put((byte) opcode);
    }

    /** Op 16 (v19) with one record, then the removal list. */
    private static ByteBuffer update(int id, int type, int x, int y, int radius, int flags, int removedId) {
        return update(id, type, x, y, radius, flags, removedId, "");
    }

    private static ByteBuffer update(int id, int type, int x, int y, int radius, int flags, int removedId, String name) {
        // Op 16, an int 0, then one record: id, type byte, x, y, radius as a short and two zero
        // ints.
        ByteBuffer b = packet(16).putInt(0);
        b.putInt(id).put((byte) type).putInt(x).putInt(y).putShort((short) radius).putInt(0).putInt(0);
        // After the position fields come three bytes (10, 20 and 30), the flags byte and a zero
        // byte.
        b.put((byte) 10).put((byte) 20).put((byte) 30).put((byte) flags).put((byte) 0);
        // With the buffer's little-endian order, putChar writes UTF-16LE code units; the NUL char
        // ends the name, so an empty name still costs two bytes.
        for (char c : (name + '\0').toCharArray()) {
            b.putChar(c);
        }
        // An int 0 follows the record, then the removal list as a count and ids: removedId 0
        // writes a count of 0, and any other value writes a count of 1 and that id.
        b.putInt(0);
        if (removedId == 0) {
            b.putInt(0);
        } else {
            b.putInt(1).putInt(removedId);
        }
        return b;
    }

    private static void handle(ByteBuffer b) {
        // Only the bytes written so far are copied, so the handler's buffer has the packet's real
        // length as its limit rather than 512.
        byte[] bytes = new byte[b.position()];
        b.flip();
        b.get(bytes);
        // A wrapped buffer starts big-endian, so the order is set again; otherwise every
        // multi-byte field would be read byte-swapped.
        PacketSender.handlePacket(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN));
    }

    @After
    public void showMenu() throws Exception {
        HeadlessGame.showMenu();
    }

    @Test
    public void worldUpdatesAddMoveAndRemoveCells() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            GameContext.screens().showGame(false);
            CellListener world = GameContext.screens().getCells();
            // Op 98 carrying 19 and op 64 with four doubles go out before any update, the same
            // order the other world tests use.
            handle(packet(98).put((byte) 19));
            handle(packet(64).putDouble(0).putDouble(0).putDouble(1000).putDouble(1000));
            handle(update(7, 0, 100, 200, 40, 0x30, 0));
            handle(update(8, 1, 500, 500, 200, 0, 0));
            Cell own = world.getCell(7);
            assertTrue(own instanceof PlayerEntity);
            assertEquals(CellType.FOOD, world.getCell(8).getCellType());
            // Cell 7 was sent with y 200; the expected 800 is 1000 minus 200, where 1000 is the
            // last double of op 64.
            assertEquals(800f, own.getY(), 0.01f);

            // A second later, so the move is not extrapolated from the first one.
            world.update(1f);
            // Cell 7 moves from x 100 to 300, and the same packet lists cell 8 for removal.
            handle(update(7, 0, 300, 200, 40, 0x30, 8));
            // Twenty steps of 0.1 give two seconds of updates, enough for the move to settle at
            // its target.
            for (int i = 0; i < 20; i++) {
                world.update(0.1f);
            }
            assertEquals(300f, world.getCell(7).getX(), 0.01f);
            assertNull(world.getCell(8));
            return null;
        });
    }

    @Test
    public void testModeNamesTheOwnCellAloneWithTheTestName() throws Exception {
        try {
            HeadlessGame.onRenderThread(() -> {
                // Test mode and the name Tester are set before the game screen opens. Cell 7 then
                // carries flags 0x30 like the own cell of the first test, while cell 5 carries
                // 0x10.
                GameContext.settings().setTestMode(true);
                GameContext.settings().setNameAndSkin("Tester", "0");
                GameContext.screens().showGame(false);
                handle(packet(98).put((byte) 19));
                handle(packet(64).putDouble(0).putDouble(0).putDouble(1000).putDouble(1000));
                handle(update(7, 0, 300, 300, 60, 0x30, 0, "Alice"));
                handle(update(5, 0, 400, 300, 60, 0x10, 0, "Bob"));
                return null;
            });
            // the cells' names are drawn, and so decided, in the frames that follow
            Thread.sleep(1000);
            HeadlessGame.onRenderThread(() -> {
                // Only cell 7 takes the name from the settings; cell 5 keeps the Bob it was sent
                // with.
                assertEquals("Tester", GameContext.screens().getCells().getCell(7).getName());
                assertEquals("Bob", GameContext.screens().getCells().getCell(5).getName());
                return null;
            });
        } finally {
            HeadlessGame.onRenderThread(() -> {
                // Reset on the render thread in finally, so test mode cannot leak into later tests
                // even when an assertion fails.
                GameContext.settings().reset();
                return null;
            });
        }
    }

    @Test
    public void lightUpdateReadsTheFoodSizeUnsigned() throws Exception {
        HeadlessGame.onRenderThread(() -> {
            GameContext.screens().showGame(false);
            handle(packet(98).put((byte) 19));
            // Op 13: id 9, a byte 1 and two shorts of 10, followed by the size byte, a byte 1 and
            // an int 0.
            ByteBuffer b = packet(13).putInt(9).put((byte) 1).putShort((short) 10).putShort((short) 10);
            // (byte) 200 is stored as 0xC8, which a signed read would give back as -56; the
            // asserted radius of 200 therefore shows an unsigned read.
            handle(b.put((byte) 200).put((byte) 1).putInt(0));
            GameContext.screens().getCells().update(1f);
            assertEquals(200f, GameContext.screens().getCells().getCell(9).getRadius(), 0.01f);
            return null;
        });
    }

    @Test
    public void loginPacketHoldsNameTokenAndData() throws Exception {
        byte[] sent = HeadlessGame.onRenderThread(() -> {
            CapturingSocket socket = new CapturingSocket();
            // The capturing socket replaces the connection's socket, so the login bytes land in
            // its list.
            GameContext.client().getServerConnection().attachSocket(socket);
            PacketSender.sendLogin("Bob", "ab", "x");
            socket.stop();
            return socket.sent.get(0);
        });
        // Expected: a leading zero byte, left by the new array, then the three fields joined with
        // five colons each, encoded as UTF-16LE.
        byte[] text = "Bob:::::ab:::::x".getBytes(StandardCharsets.UTF_16LE);
        byte[] expected = new byte[text.length + 1];
        System.arraycopy(text, 0, expected, 1, text.length);
        assertArrayEquals(expected, sent);
    }
}
