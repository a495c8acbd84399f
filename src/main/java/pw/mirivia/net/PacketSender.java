/*
 * Builds the client's outgoing binary messages and parses the incoming ones for a multiplayer cell
 * game. Each send method allocates a little-endian ByteBuffer sized exactly for its fields, writes
 * an opcode byte first and passes the backing array to AppConfig.client().send. Incoming data
 * enters through handlePacket, which reads the opcode and either handles it inline or passes the
 * buffer to a private handler. Each handler reads its fields in wire order and pushes the results
 * into the cell listener, game screen, chat, leaderboard or server info reached through AppConfig.
 * Static state is shared across calls: protocolVersion, set by opcode 98, picks the record layout
 * for cell updates, and lastX and lastY suppress repeated position sends. Outgoing strings are raw
 * UTF-16 code units with no terminator, while incoming strings end at a zero char.
 */
package pw.mirivia.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pw.mirivia.core.AppConfig;
import pw.mirivia.core.Platform;
import pw.mirivia.core.Sprites;
import pw.mirivia.core.StringTable;
import pw.mirivia.core.TaskExecutor;
import pw.mirivia.cell.Cell;
import pw.mirivia.cell.CellListener;
import pw.mirivia.cell.CellType;
import pw.mirivia.cell.PlayerEntity;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.LabelText;
import pw.mirivia.config.GameMode;
import pw.mirivia.config.ServerParams;
import pw.mirivia.config.IconRule;
import pw.mirivia.config.Skin2;
import pw.mirivia.session.Connection;
import pw.mirivia.ui.game.GameScreen;

/**
 * Holds only static members and has a private constructor, so it is used without instances and all
 * of its state lives in the three static fields below.
 */
public final class PacketSender
{

    /**
     * Protocol level announced by the server in opcode 98. It starts at 9, and every cell-update
     * parser needs a value above 10, so world updates are read but not parsed until the server has
     * sent its version. resetProtocolVersion sets it back to 9.
     */
    private static byte protocolVersion = 9;
    /**
     * Last coordinates sent by sendPosition, kept so an unchanged position isn't sent again. Both
     * start at zero.
     */
    private static float lastX = 0.0F;
    private static float lastY = 0.0F;

    private PacketSender()
    {
    }

    /**
     * Sends opcode 0 with the nickname, an optional token and optional data, separated by two
     * ":::::" markers that are written even when token or data is absent. Throws
     * NullPointerException if name is null, because its length is read first. After sending it
     * clears the in-game flag and unpauses any game screen. While playing with an active,
     * unfinished challenge, it then sends a separate challenge marker packet.
     */
    public static void sendLogin(String name, String token, String data)
    {
        // An empty nickname is replaced before the size is computed, so the buffer is sized for
        // the substitute name.
        if(name.length() == 0)
        {
            name = "Player";
            if(Platform.isAndroid())
            {
                name = "Android Player";
            }
        }
        // One opcode byte plus two 10-byte ":::::" markers make 21 fixed bytes, written here as 1
        // + 0x14, and each char takes 2 bytes. For name "Bob" with no token or data this gives 3 *
        // 2 + 1 + 20 = 27, which matches the 1 + 6 + 10 + 10 bytes written below. The buffer must
        // be exactly full, because array() sends the whole backing array, unused zero bytes
        // included.
        int size = (name.length() * 2 + 1) + 0x14;
        // A null token and an empty token are treated alike and add nothing. The same test guards
        // the write below, so the size and the content stay in step; the data string follows the
        // same pattern.
        if(token != null && token.length() != 0)
        {
            size += token.length() * 2;
        }
        if(data != null && data.length() != 0)
        {
            size += data.length() * 2;
        }
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(size)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)0);
        writeString(bytebuffer, name);
        writeString(bytebuffer, ":::::");
        if(token != null && token.length() != 0)
        {
            writeString(bytebuffer, token);
        }
        writeString(bytebuffer, ":::::");
        if(data != null && data.length() != 0)
        {
            writeString(bytebuffer, data);
        }
        // The state reset after the send runs for every login, including the automatic resend
        // triggered by opcode 97 in handlePacket.
        AppConfig.client().send(bytebuffer.array());
        AppConfig.settings().setInGame(false);
        GameScreen gamescreen = AppConfig.screens().getGameScreen();
        if(gamescreen != null)
        {
            gamescreen.setPaused(false);
        }
        if(AppConfig.screens().isPlaying())
        {
            // The marker goes out only when a challenge is active and not yet completed. Opcode
            // -104 from the server later records the completion and requests the next challenge.
            if(AppConfig.settings().isChallengeActive() && !AppConfig.settings().isChallengeCompleted())
            {
                // Five bytes: the 0xF6 opcode and a little-endian int 1.
                java.nio.ByteBuffer markerBuffer;
                (markerBuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                markerBuffer.put((byte)0xf6);
                markerBuffer.putInt(1);
                AppConfig.client().send(markerBuffer.array());
                Gdx.app.log("Challenge", "We have sent the challenge marker");
                return;
            }
        }
    }

    /**
     * Single-byte messages like this one and the other sendOpcode methods without parameters carry
     * only their opcode, with no payload.
     */
    public static void sendOpcodeOne()
    {
        byte packet[] = {
            1
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcode37()
    {
        byte packet[] = {
            37
        };
        AppConfig.client().send(packet);
    }

    /**
     * Besides sending opcode 2, it performs the same local reset as sendLogin: it clears the
     * in-game flag and unpauses the game screen if one exists.
     */
    public static void sendOpcodeTwo()
    {
        byte packet[] = {
            2
        };
        AppConfig.client().send(packet);
        AppConfig.settings().setInGame(false);
        GameScreen gamescreen = AppConfig.screens().getGameScreen();
        if(gamescreen != null)
        {
            gamescreen.setPaused(false);
        }
    }

    // the argument is ignored; the version always goes back to 9
    public static void resetProtocolVersion(byte version)
    {
        protocolVersion = 9;
    }

    /**
     * Opcode 77 followed by the name as unterminated UTF-16. A name of n chars gives 1 + 2n bytes,
     * so "Ann" gives 7. An empty name sends only the opcode.
     */
    public static void sendNameChange(String name)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(1 + name.length() * 2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)77);
        writeString(bytebuffer, name);
        AppConfig.client().send(bytebuffer.array());
    }

    public static void sendOpcodeTwelve()
    {
        byte packet[] = {
            12
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeThirteen()
    {
        byte packet[] = {
            13
        };
        AppConfig.client().send(packet);
    }

    /**
     * Opcode 14 followed by the zoom, widened from float to an 8-byte little-endian double, 9
     * bytes in all.
     */
    public static void sendZoom(float zoom)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(9)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)14);
        bytebuffer.putDouble(zoom);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * The zoom as a whole level (op 14); the PvP lobby sends the player's points with it.
     */
    public static void sendZoomLevel(int level)
    {
        // The int is converted to float for sendZoom and then to double, so levels stay exact only
        // up to 16,777,216 in magnitude.
        sendZoom(level);
    }

    public static void sendOpcodeFifteen()
    {
        byte packet[] = {
            15
        };
        AppConfig.client().send(packet);
    }

    /**
     * Opcode 115 with a 4-byte id. The server's reply on the same opcode is matched against
     * AppConfig.client().getPingId() in handleTimeSync to measure the round trip.
     */
    public static void sendPing(int pingId)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)115);
        bytebuffer.putInt(pingId);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode 16 with both coordinates rounded up to whole numbers as doubles, then 4 zero bytes: 1
     * + 8 + 8 + 4 = 21 bytes.
     */
    public static void sendPosition(float x, float y)
    {
        // The check compares the raw floats with the last ones sent, not the rounded values, so
        // 10.2 followed by 10.7 sends 11 twice. A first call with (0, 0) sends nothing, because
        // both fields start at zero.
        if(x == lastX && lastY == y)
        {
            return;
        } else
        {
            // The new position is stored before the packet is built, so a later call with the same
            // coordinates is skipped.
            lastX = x;
            lastY = y;
            java.nio.ByteBuffer bytebuffer;
            (bytebuffer = java.nio.ByteBuffer.allocate(21)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            bytebuffer.put((byte)16);
            bytebuffer.putDouble(Math.ceil(x));
            bytebuffer.putDouble(Math.ceil(y));
            bytebuffer.putInt(0);
            AppConfig.client().send(bytebuffer.array());
            return;
        }
    }

    public static void sendOpcodeSeventeen()
    {
        byte packet[] = {
            17
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeEighteen()
    {
        byte packet[] = {
            18
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeNineteen()
    {
        byte packet[] = {
            19
        };
        AppConfig.client().send(packet);
    }

    /**
     * Opcode 20 with coordinates rounded down as doubles, a colour index byte and a constant 1
     * byte: 1 + 8 + 8 + 1 + 1 = 19 bytes. The index is cast to a byte, so only its low 8 bits go
     * out; 300 is sent as 44.
     */
    public static void sendDraw(float x, float y, int colorIndex)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(19)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)20);
        bytebuffer.putDouble(Math.floor(x));
        bytebuffer.putDouble(Math.floor(y));
        bytebuffer.put((byte)colorIndex);
        bytebuffer.put((byte)1);
        AppConfig.client().send(bytebuffer.array());
    }

    public static void sendOpcodeTwentyOne()
    {
        byte packet[] = {
            21
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentyTwo()
    {
        byte packet[] = {
            22
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentyThree()
    {
        byte packet[] = {
            23
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentyFour()
    {
        byte packet[] = {
            24
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentyFive()
    {
        byte packet[] = {
            25
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentySix()
    {
        byte packet[] = {
            26
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentySeven()
    {
        byte packet[] = {
            27
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentyEight()
    {
        byte packet[] = {
            28
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeTwentyNine()
    {
        byte packet[] = {
            29
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeThirty()
    {
        byte packet[] = {
            30
        };
        AppConfig.client().send(packet);
    }

    public static void sendOpcodeThirtyOne()
    {
        byte packet[] = {
            31
        };
        AppConfig.client().send(packet);
    }

    /**
     * Opcode 38, a one-byte type holding the low 8 bits of type, then a 4-byte little-endian
     * value: 6 bytes in all.
     */
    public static void sendOpcode38(int type, int value)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(6)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)38);
        bytebuffer.put((byte)type);
        bytebuffer.putInt(value);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode 78, a 4-byte value, then the text as unterminated UTF-16, for 5 + 2n bytes.
     */
    public static void sendOpcode78(int value, String text)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5 + text.length() * 2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)78);
        bytebuffer.putInt(value);
        writeString(bytebuffer, text);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode 79 followed by one byte holding the low 8 bits of value.
     */
    public static void sendOpcode79(int value)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)79);
        bytebuffer.put((byte)value);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode 99, a constant 1 byte, then the text, sized 2 + 2n bytes. sendCoordsToChat and
     * sendTeamChat both build their chat lines and send them through this method.
     */
    public static void sendStringCommand(String text)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(2 + text.length() * 2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)99);
        bytebuffer.put((byte)1);
        writeString(bytebuffer, text);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Does nothing when there is no connection. Otherwise it reports the camera position when the
     * camera is detached or the player is spectating, and the player's centre in every other case.
     */
    public static void sendCoordsToChat()
    {
        Connection connection = AppConfig.screens().getConnection();
        if(connection != null)
        {
            // The top edge of the world, used to flip y so the reported value is measured down
            // from the top. With bounds y 0 and height 1000, a position at y 300 is sent as 700.
            float top = connection.getWorld().getBounds().getHeight() + connection.getWorld().getBounds().getY();
            int x;
            int y;
            if(PlayerEntity.isCameraDetached() || connection.isSpectating())
            {
                Camera camera;
                x = (int)(camera = AppConfig.graphics().getCamera()).position.x;
                // The int casts truncate toward zero, so 12.9 is reported as 12 and -0.5 as 0.
                y = (int)(top - camera.position.y);
            } else
            {
                x = (int)PlayerEntity.getCenter().x;
                y = (int)(top - PlayerEntity.getCenter().y);
            }
            // The line sent is "**coords:" followed by x, a comma, y and the CHAT_END label text.
            // The chat input is closed only after the send.
            sendStringCommand((new StringBuilder("**coords:")).append(x).append(",").append(y).append(LabelText.CHAT_END.text()).toString());
            AppConfig.chat().closeInput();
        }
    }

    public static void sendTeamChat(String text)
    {
        // The text follows "!team" with no space added, so any separator must already be part of
        // the text.
        sendStringCommand((new StringBuilder("!team")).append(text).append(LabelText.CHAT_END.text()).toString());
        AppConfig.chat().closeInput();
    }

    /**
     * Packs seven decimal digits into one int, with digit6 as the most significant, and sends it
     * after opcode -110, which is 0x92 as an unsigned byte. For example, (27, 1, 2, 3, 4, 5, 6)
     * gives 27123456. handleVersionDigits splits an incoming value on the same opcode back into
     * these parts.
     */
    public static void sendVersionDigits(int digit6, int digit5, int digit4, int digit3, int digit2, int digit1, int digit0)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int version = digit0 + digit1 * 10 + digit2 * 100 + digit3 * 1000 + digit4 * 10000 + digit5 * 100000 + digit6 * 1000000;
        bytebuffer.put((byte)-110);
        bytebuffer.putInt(version);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode -9, which is 0xF7 as an unsigned byte, followed by a 4-byte little-endian value.
     */
    public static void sendOpcodeF7(int value)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)-9);
        bytebuffer.putInt(value);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode -8 (0xF8) followed by a 4-byte little-endian value.
     */
    public static void sendOpcodeF8(int value)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)-8);
        bytebuffer.putInt(value);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode -7 (0xF9) followed by the low 8 bits of value.
     */
    public static void sendOpcodeF9(int value)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)-7);
        bytebuffer.put((byte)value);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode 70 followed by the low 8 bits of value.
     */
    public static void sendOpcode70(int value)
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)70);
        bytebuffer.put((byte)value);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Sends the two fixed bytes -3 (0xFD) and 15 and takes no arguments.
     */
    public static void sendFixedCommandA()
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(2)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)-3);
        bytebuffer.put((byte)15);
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode -2 (0xFE) followed by an int parsed from one of two StringTable entries, chosen by
     * useAlternateCode. Integer.parseInt throws NumberFormatException if the decoded text isn't a
     * decimal int, and in that case nothing is sent.
     */
    public static void sendOpcodeFE()
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)-2);
        if(AppConfig.settings().useAlternateCode())
        {
            bytebuffer.putInt(Integer.parseInt(StringTable.decode("-3k9=8wsa")));
        } else
        {
            bytebuffer.putInt(Integer.parseInt(StringTable.decode("-3k9=9wsa")));
        }
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Opcode -1 (0xFF) followed by an int parsed from one of two StringTable entries, chosen as in
     * sendOpcodeFE. A non-numeric result throws before the send.
     */
    public static void sendOpcodeFF()
    {
        java.nio.ByteBuffer bytebuffer;
        (bytebuffer = java.nio.ByteBuffer.allocate(5)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytebuffer.put((byte)-1);
        if(AppConfig.settings().useAlternateCode())
        {
            bytebuffer.putInt(Integer.parseInt(StringTable.decode("@>_<@<5<@<?_?>")));
        } else
        {
            bytebuffer.putInt(Integer.parseInt(StringTable.decode("@>_<@<5<@<@_@>")));
        }
        AppConfig.client().send(bytebuffer.array());
    }

    /**
     * Entry point for each incoming message. An empty buffer is ignored; otherwise the opcode byte
     * at the current position selects the handler. Every handler reads from this one buffer in
     * wire order, so each read must match the server's layout exactly. Any exception thrown while
     * handling, such as a BufferUnderflowException from a short packet, is caught at the end. That
     * abandons the rest of the packet but keeps any changes already applied.
     */
    static void handlePacket(java.nio.ByteBuffer bytebuffer)
    {
        if(!bytebuffer.hasRemaining())
        {
            return;
        }
        try
        {
            // packets starting with 0xF0 carry 5 extra bytes before the opcode
            if((bytebuffer.array()[0] & 0xff) == 240)
            {
                // The prefix test always looks at index 0 of the backing array, whatever the
                // buffer's position is; the skip then moves on from the current position.
                bytebuffer.position(bytebuffer.position() + 5);
            }
            // Opcodes arrive as signed bytes, so values from 128 up appear as negatives: -126 is
            // 0x82, -104 is 0x98 and -51 is 0xCD.
            switch(bytebuffer.get())
            {
            case -126:
                handleScore(bytebuffer);
                break;

            case -110:
                handleVersionDigits(bytebuffer);
                break;

            case -105:
                handleServerValue(bytebuffer);
                break;

            case -104:
                // Completes the currently stored challenge, passing its id as a decimal string
                // along with its data, and then requests new challenge information. Nothing is
                // read from the buffer.
                AppConfig.profile().completeChallenge(Integer.valueOf(AppConfig.settings().getChallengeId()).toString(), AppConfig.settings().getChallengeData());
                AppConfig.settings().requestChallenge();
                Gdx.app.log("Challenge", "Current challenge has been completed");
                Gdx.app.log("Challenge", "We have requested new challenge info");
                break;

            case -96:
                handleColorUpdate(bytebuffer);
                break;

            case -85:
                handleSettingUpdate(bytebuffer);
                break;

            case -79:
                handleDqTimer(bytebuffer);
                break;

            case -78:
                handleTimerValue(bytebuffer);
                break;

            case -76:
                handleJsonUpdate(bytebuffer);
                break;

            case -57:
                handlePlayerInfo(bytebuffer);
                break;

            case -56:
                handleSettings(bytebuffer);
                break;

            case -51:
                handleTaggedChat(bytebuffer);
                return;

            case 6:
            {
                // Colour records are 3 bytes each: an unsigned short player index and an unsigned
                // byte palette index. They are read until the buffer is empty. Index 0 is skipped,
                // and a trailing record shorter than 3 bytes throws and ends the packet.
                while(bytebuffer.hasRemaining())
                {
                    int playerIndex = bytebuffer.getShort() & 0xffff;
                    int colorIndex = bytebuffer.get() & 0xff;
                    if(playerIndex > 0)
                    {
                        AppConfig.client().setPlayerColor(playerIndex, colorIndex);
                    }
                }
                break;
            }

            case 7:
            {
                while(bytebuffer.hasRemaining())
                {
                    // Skin records are 6 bytes each: an unsigned short player index and a 4-byte
                    // skin id. Index 0 is skipped.
                    int playerIndex = bytebuffer.getShort() & 0xffff;
                    int skinId = bytebuffer.getInt();
                    if(playerIndex > 0)
                    {
                        AppConfig.client().setPlayerSkin(playerIndex, skinId);
                    }
                }
                break;
            }

            case 8:
                handleFullUpdate(bytebuffer);
                break;

            case 9:
            {
                int playerIndex;
                // The index is read only if bytes remain, so this opcode with no payload removes
                // nothing. Index 0 is ignored as well.
                if(bytebuffer.hasRemaining() && (playerIndex = bytebuffer.getShort() & 0xffff) > 0)
                {
                    AppConfig.client().removePlayer(playerIndex);
                }
                break;
            }

            case 10:
            {
                while(bytebuffer.hasRemaining())
                {
                    // Name records are an unsigned short index and a zero-terminated string. Empty
                    // names and index 0 are skipped, so the stored name stays unchanged.
                    int playerIndex = bytebuffer.getShort() & 0xffff;
                    String name = readString(bytebuffer);
                    if(playerIndex > 0 && name.length() > 0)
                    {
                        AppConfig.client().setPlayerName(playerIndex, name);
                    }
                }
                break;
            }

            // Opcodes 8 and 11 share the sectioned layout parsed by handleFullUpdate.
            case 11:
                handleFullUpdate(bytebuffer);
                break;

            case 12:
            {
                // Incremental cell update in the compact record layout. It calls onWorldUpdate
                // even when nothing else is parsed, then applies merges, reads cell records until
                // a zero id and finally hides the cells listed as removed. None of the payload is
                // read when protocolVersion is 10 or less or when no cell listener exists.
                AppConfig.client().onWorldUpdate();
                // Ids already handled in this packet. A repeated id is still read in full, so the
                // stream stays aligned, but its record is ignored.
                List<Integer> seen = new ArrayList<>();
                CellListener cells;
                if(protocolVersion > 10 && (cells = AppConfig.screens().getCells()) != null)
                {
                    int mergeCount = 0;
                    // The width of the merge count depends on the version: a signed short at
                    // version 17 only, and a 4-byte int otherwise.
                    if(protocolVersion >= 18)
                    {
                        mergeCount = bytebuffer.getInt();
                    }
                    if(protocolVersion == 17)
                    {
                        mergeCount = bytebuffer.getShort();
                    }
                    if(protocolVersion < 17)
                    {
                        mergeCount = bytebuffer.getInt();
                    }
                    for(int i = 0; i < mergeCount; i++)
                    {
                        // Each merge pair is two 4-byte ids, target first, then source. Pairs that
                        // name an unknown cell are consumed and skipped. When the source can merge
                        // and the player owns exactly one cell, focus moves to the target.
                        Cell target = cells.getCell(bytebuffer.getInt());
                        Cell source = cells.getCell(bytebuffer.getInt());
                        if(target != null && source != null)
                        {
                            source.mergeInto(target);
                            if(source.canMerge() && PlayerEntity.getOwnedCount() == 1)
                            {
                                PlayerEntity.setFocusCell(target);
                            }
                        }
                    }

                    int id;
                    // Cell records continue until an id of 0, which must be present. Without it
                    // the reads run past the end, the exception ends the packet, and the removal
                    // list is never reached.
                    while((id = bytebuffer.getInt()) != 0)
                    {
                        byte type = 0;
                        // Before version 17 no type byte is sent, so the type stays 0 for every
                        // record.
                        if(protocolVersion >= 17)
                        {
                            type = bytebuffer.get();
                        }
                        short rawX = bytebuffer.getShort();
                        short rawY = bytebuffer.getShort();
                        // Coordinates are unsigned 16-bit, so a raw short of -1 becomes 65535. y
                        // is flipped against the bounds as height + boundsY - rawY; with bounds y
                        // 0 and height 14000, a raw y of 1000 becomes 13000.
                        float x = rawX & 0xffff;
                        float y = cells.getBounds().getHeight() + cells.getBounds().getY() - (rawY & 0xffff);
                        float size = bytebuffer.getShort() & 0xffff;
                        int textureId = 0;
                        // The width of the texture id depends on the version: absent below 12, one
                        // signed byte from 12 to 14, and a 4-byte int from 15 upward.
                        if(protocolVersion >= 12 && protocolVersion < 15)
                        {
                            textureId = bytebuffer.get();
                        } else
                        if(protocolVersion >= 15)
                        {
                            textureId = bytebuffer.getInt();
                        }
                        int skinId = 0;
                        // The skin id field exists only from version 14; before that it stays 0.
                        if(protocolVersion >= 14)
                        {
                            skinId = bytebuffer.getInt();
                        }
                        // The colour is a one-byte index into ColorPalette, turned into an opaque
                        // Color by toColor.
                        int rgb[] = ColorPalette.getRgb(bytebuffer.get() & 0xff);
                        Color color = toColor(rgb[0], rgb[1], rgb[2]);
                        // Bit 0x10 shows the name and bit 0x20 marks the player's own cell. Bits
                        // 2, 4 and 8 announce blocks of 4, 8 and 16 bytes. The meaning of bits
                        // 0x40 and 0x80 depends on the game mode and is resolved below.
                        byte flags = bytebuffer.get();
                        boolean nameVisible = (flags & 0x10) != 0;
                        // optional blocks announced by the flags are skipped
                        if((flags & 2) != 0)
                        {
                            // The skips are independent and add up, so flags 2 | 8 move the
                            // position 20 bytes before the player index is read.
                            bytebuffer.position(bytebuffer.position() + 4);
                        }
                        if((flags & 4) != 0)
                        {
                            bytebuffer.position(bytebuffer.position() + 8);
                        }
                        if((flags & 8) != 0)
                        {
                            bytebuffer.position(bytebuffer.position() + 16);
                        }
                        boolean mine = (flags & 0x20) != 0;
                        boolean glow = false;
                        // In the DUAL modes bit 0x40 turns on the glow; in TEAMBASEDEFEND the same
                        // bit picks team 1 instead of team 2. Bit 0x80 means highlight in
                        // BATTLEROYALE but base in TEAMBASEDEFEND. All other modes leave glow,
                        // highlight and base false and team 0.
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.DUAL || AppConfig.client().getServerInfo().getGameMode() == GameMode.DUAL_ARENA)
                        {
                            glow = (flags & 0x40) != 0;
                        }
                        boolean highlighted = false;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.BATTLEROYALE)
                        {
                            highlighted = (flags & 0x80) != 0;
                        }
                        boolean base = false;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
                        {
                            base = (flags & 0x80) != 0;
                        }
                        int team = 0;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
                        {
                            team = 2;
                            if((flags & 0x40) != 0)
                            {
                                team = 1;
                            }
                        }
                        // Unsigned player index linking the cell to the names, skins and colours
                        // stored in the client. 0 means none.
                        int playerIndex = bytebuffer.getShort() & 0xffff;
                        byte rank = 0;
                        // A rank byte follows only from version 19.
                        if(protocolVersion >= 19)
                        {
                            rank = bytebuffer.get();
                        }
                        String name;
                        // The record's own name is kept only when it is exactly one space or when
                        // the player index is 0. Any other name is replaced by the name stored for
                        // that index.
                        if(!(name = readString(bytebuffer)).equals(" ") && playerIndex > 0)
                        {
                            name = AppConfig.client().getPlayerName(playerIndex);
                        }
                        if(seen.indexOf(Integer.valueOf(id)) == -1)
                        {
                            seen.add(Integer.valueOf(id));
                            Cell cell;
                            // findCell looks up the id together with the type. On a miss a new
                            // cell is created: a PlayerEntity when flag 0x20 marks it as the
                            // player's own, otherwise a Cell of the record's type.
                            if((cell = cells.findCell(id, CellType.fromId(type))) == null)
                            {
                                name.equals("");
                                if(mine)
                                {
                                    cell = new PlayerEntity(id, x, y, nameVisible, size, color, name);
                                } else
                                {
                                    cell = new Cell(id, x, y, nameVisible, size, color, CellType.fromId(type), name);
                                }
                                // Textures are chosen once, when the cell is created. An animated
                                // or static skin type loads its own asset. Otherwise a positive
                                // skin id loads a skin, through the skin list entry for this name
                                // when one exists.
                                if(cell.getSkinType().isAnimated())
                                {
                                    AppConfig.textures().loadAnimated(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                                } else
                                if(cell.getSkinType().isStatic())
                                {
                                    AppConfig.textures().loadStatic(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                                } else
                                if(skinId > 0)
                                {
                                    if(cell.getCellType() == CellType.PLAYER)
                                    {
                                        Skin2 skin;
                                        if((skin = AppConfig.skins().findByName(name)) != null)
                                        {
                                            // When the stored skin id for this name differs from
                                            // the packet's, the entry is updated in place and
                                            // logged before loading, so later lookups by name see
                                            // the new id.
                                            if(skin.getSkinId() == skinId)
                                            {
                                                AppConfig.textures().loadSkin(skin, mine);
                                            } else
                                            {
                                                skin.setSkinId(skinId);
                                                Gdx.app.log("Skin updated", (new StringBuilder("Player ")).append(skin.getName()).append(" changed skin to ").append(skinId).toString());
                                                AppConfig.textures().loadSkin(skin, mine);
                                            }
                                        } else
                                        {
                                            AppConfig.textures().loadSkinById(skinId, mine);
                                        }
                                    } else
                                    {
                                        AppConfig.textures().loadSkinById(skinId, mine);
                                    }
                                }
                                Skin2 playerSkin;
                                // An own cell with no icon yet takes the accessory of the skin
                                // entry matching its name. The icon texture is loaded for every
                                // player cell whose name matches an entry.
                                if(cell.getCellType() == CellType.PLAYER && (playerSkin = AppConfig.skins().findByName(name)) != null)
                                {
                                    if(mine && PlayerEntity.getIconId() == 0)
                                    {
                                        PlayerEntity.setIcon(playerSkin.getAccessory());
                                    }
                                    AppConfig.textures().loadIcon(playerSkin.getAccessory(), mine);
                                }
                            } else
                            {
                                // An existing cell is moved and resized toward the new values
                                // rather than recreated. Here an empty record name falls back to
                                // the stored player name.
                                cell.moveTo(x, y);
                                cell.setTargetRadius(size);
                                cell.setCellType(CellType.fromId(type));
                                if(name.equals("") && playerIndex > 0)
                                {
                                    name = AppConfig.client().getPlayerName(playerIndex);
                                }
                                cell.setName(name);
                                cell.setNameVisible(nameVisible);
                            }
                            // These properties are rewritten on every record, new or existing, so
                            // a flag the server clears also clears the cell's state.
                            cell.setGlowEnabled(glow);
                            cell.setNameVisible(nameVisible);
                            cell.setHighlighted(highlighted);
                            cell.setTextureId(textureId);
                            cell.setBase(base);
                            cell.setTeam(team);
                            cell.setMine(mine);
                            cell.setRank(rank);
                            if(cell.getCellType() == CellType.PLAYER)
                            {
                                // Player cells have their age reset on every update they appear
                                // in.
                                cell.resetAge();
                            }
                            if(cell.getCellType() == CellType.VIRUS)
                            {
                                // In SPACEINVADERS an unnamed virus with radius above 158 gets
                                // type id 24927. The continue skips the rest of the loop body,
                                // including setColor2.
                                if(cell.getRadius() > 158F && cell.getName().length() == 0 && AppConfig.client().getServerInfo().getGameMode() == GameMode.SPACEINVADERS)
                                {
                                    cell.setTypeId(24927);
                                    continue;
                                }
                                // A virus with no skin id gets a default sprite: the one-shot
                                // sprite in ONESHOT, otherwise the default virus sprite with one
                                // of two type ids, the second once the target mass reaches 200.
                                // Every path here ends with continue, so setColor2 isn't called
                                // for these viruses.
                                if(skinId == 0)
                                {
                                    if(AppConfig.client().getServerInfo().getGameMode() != GameMode.ONESHOT)
                                    {
                                        int virusTypeId = 63895;
                                        if(cell.getTargetMass() >= 200)
                                        {
                                            virusTypeId = 282566;
                                        }
                                        cell.setTypeId(virusTypeId);
                                        cell.setPowerUp(Sprites.defaultVirus);
                                        continue;
                                    }
                                    cell.setPowerUp(Sprites.oneShotVirus);
                                    continue;
                                }
                                cell.setTypeId(skinId);
                            } else
                            if(cell.canMerge() && AppConfig.profile().getSkinOverrideTime() > 0L)
                            {
                                // Applies to cells that can merge while an override time is set.
                                // If that time is less than 300000 ms (five minutes) old, the
                                // local overrides apply; once the window has passed, the time is
                                // reset to 0, which turns the overrides off. Inside the window, a
                                // cell matching no override or rule keeps its previous type id,
                                // because the packet's skin id isn't applied on this path.
                                if(System.currentTimeMillis() - AppConfig.profile().getSkinOverrideTime() < 300000L)
                                {
                                    // The first override whose name equals the cell's name sets
                                    // the type id.
                                    for(int k = 0; k < AppConfig.profile().getSkinOverrides().size; k++)
                                    {
                                        Skin2 override;
                                        if((override = (Skin2)AppConfig.profile().getSkinOverrides().get(k)).getName().equals(cell.getName()))
                                        {
                                            cell.setTypeId(override.getSkinId());
                                            break;
                                        }
                                    }

                                    // The icon rules run after the name overrides, so a matching
                                    // prefix rule replaces a type id already set by a name
                                    // override.
                                    for(int k = 0; k < AppConfig.profile().getIconRules().size; k++)
                                    {
                                        IconRule rule = (IconRule)AppConfig.profile().getIconRules().get(k);
                                        // The cell name is lowercased before the test, while the
                                        // rule's prefix is compared as stored.
                                        if(cell.getName().toLowerCase().startsWith(rule.getPrefix()))
                                        {
                                            cell.setTypeId(rule.getSkinId());
                                            break;
                                        }
                                    }

                                } else
                                {
                                    AppConfig.profile().setSkinOverrideTime(0L);
                                }
                            } else
                            {
                                cell.setTypeId(skinId);
                            }
                            // Every path that doesn't continue ends by setting the secondary
                            // colour from this record.
                            cell.setColor2(color);
                        }
                    }
                    // After the zero terminator comes a 4-byte count of removed ids. Those cells
                    // are faded to alpha 0 here rather than deleted, and unknown ids are skipped.
                    int removedCount = bytebuffer.getInt();
                    for(int i = 0; i < removedCount; i++)
                    {
                        Cell removed;
                        if((removed = cells.getCell(bytebuffer.getInt())) != null)
                        {
                            removed.setAlpha(0.0F);
                        }
                    }

                }
                break;
            }

            case 13:
            {
                // Lighter update for small cells. Like opcode 12, it calls onWorldUpdate before
                // the version and listener checks.
                AppConfig.client().onWorldUpdate();
                List<Integer> seen = new ArrayList<>();
                CellListener cells;
                if(protocolVersion > 10 && (cells = AppConfig.screens().getCells()) != null)
                {
                    int id;
                    // These lighter records hold a type byte, unsigned x and y, an unsigned size byte
                    // and a palette index, with no flags or names. The loop also stops when the
                    // packet runs out, so the zero terminator is optional here.
                    while(bytebuffer.hasRemaining() && (id = bytebuffer.getInt()) != 0)
                    {
                        byte type = bytebuffer.get();
                        short rawX = bytebuffer.getShort();
                        short rawY = bytebuffer.getShort();
                        float x = rawX & 0xffff;
                        float y = cells.getBounds().getHeight() + cells.getBounds().getY() - (rawY & 0xffff);
                        // The size here is one unsigned byte, so it ranges from 0 to 255, unlike
                        // the 16-bit size in the other cell records.
                        float size = bytebuffer.get() & 0xff;
                        int rgb[] = ColorPalette.getRgb(bytebuffer.get() & 0xff);
                        Color color = toColor(rgb[0], rgb[1], rgb[2]);
                        if(seen.indexOf(Integer.valueOf(id)) == -1)
                        {
                            seen.add(Integer.valueOf(id));
                            Cell cell;
                            if((cell = cells.findCell(id, CellType.fromId(type))) == null)
                            {
                                // A new cell is created with no name and with its name hidden; an
                                // existing cell is moved, resized, re-typed and has its name
                                // cleared.
                                new Cell(id, x, y, false, size, color, CellType.fromId(type), "");
                                continue;
                            }
                            cell.moveTo(x, y);
                            cell.setTargetRadius(size);
                            cell.setCellType(CellType.fromId(type));
                            cell.setName("");
                        }
                    }
                }
                break;
            }

            case 14:
            {
                // Collects the ids of viruses that should remain. Every virus cell not in the list
                // is faded to alpha 0.
                List<Integer> visible = new ArrayList<>();
                CellListener cells;
                if(protocolVersion > 10 && (cells = AppConfig.screens().getCells()) != null)
                {
                    // The count is an unsigned short, followed by that many 4-byte ids.
                    int count = bytebuffer.getShort() & 0xffff;
                    for(int i = 0; i < count; i++)
                    {
                        visible.add(Integer.valueOf(bytebuffer.getInt()));
                    }
                    Array all = cells.getAll();
                    for(int i = 0; i < all.size; i++)
                    {
                        Cell cell;
                        // Only VIRUS cells are affected, and the lookup by id through getCell must
                        // also succeed before the fade.
                        if((cell = (Cell)all.get(i)) != null && cell.getCellType() == CellType.VIRUS
                                && visible.indexOf(Integer.valueOf(cell.getId())) == -1
                                && cells.getCell(cell.getId()) != null)
                        {
                            cells.getCell(cell.getId()).setAlpha(0.0F);
                        }
                    }
                }
                break;
            }

            case 16:
            {
                // Same flow as opcode 12, but with wider coordinates and a raw RGB colour.
                // Positions are signed shorts up to version 15 and 4-byte ints from 16 on, with no
                // unsigned masking. The record has no player index, so names are taken as sent.
                AppConfig.client().onWorldUpdate();
                List<Integer> seen = new ArrayList<>();
                CellListener cells;
                if(protocolVersion > 10 && (cells = AppConfig.screens().getCells()) != null)
                {
                    int mergeCount = 0;
                    if(protocolVersion >= 18)
                    {
                        mergeCount = bytebuffer.getInt();
                    }
                    if(protocolVersion == 17)
                    {
                        mergeCount = bytebuffer.getShort();
                    }
                    if(protocolVersion < 17)
                    {
                        mergeCount = bytebuffer.getInt();
                    }
                    for(int i = 0; i < mergeCount; i++)
                    {
                        Cell target = cells.getCell(bytebuffer.getInt());
                        Cell source = cells.getCell(bytebuffer.getInt());
                        if(target != null && source != null)
                        {
                            source.mergeInto(target);
                            if(source.canMerge() && PlayerEntity.getOwnedCount() == 1)
                            {
                                PlayerEntity.setFocusCell(target);
                            }
                        }
                    }

                    int id;
                    while((id = bytebuffer.getInt()) != 0)
                    {
                        byte type = 0;
                        if(protocolVersion >= 17)
                        {
                            type = bytebuffer.get();
                        }
                        float x;
                        float rawY;
                        // These reads are signed, so a raw short of -1 stays -1 here, where opcode
                        // 12 would read it as 65535.
                        if(protocolVersion <= 15)
                        {
                            x = bytebuffer.getShort();
                            rawY = bytebuffer.getShort();
                        } else
                        {
                            x = bytebuffer.getInt();
                            rawY = bytebuffer.getInt();
                        }
                        // Flipped against the bounds as in opcode 12: y = height + boundsY - rawY.
                        float y = cells.getBounds().getHeight() + cells.getBounds().getY() - rawY;
                        float size = bytebuffer.getShort() & 0xffff;
                        int textureId = 0;
                        if(protocolVersion >= 12 && protocolVersion < 15)
                        {
                            textureId = bytebuffer.get();
                        } else
                        if(protocolVersion >= 15)
                        {
                            textureId = bytebuffer.getInt();
                        }
                        int skinId = 0;
                        if(protocolVersion >= 14)
                        {
                            skinId = bytebuffer.getInt();
                        }
                        // The colour is three raw bytes (red, green, blue) rather than a palette
                        // index.
                        Color color = readColor(bytebuffer);
                        byte flags = bytebuffer.get();
                        boolean nameVisible = (flags & 0x10) != 0;
                        if((flags & 2) != 0)
                        {
                            bytebuffer.position(bytebuffer.position() + 4);
                        }
                        if((flags & 4) != 0)
                        {
                            bytebuffer.position(bytebuffer.position() + 8);
                        }
                        if((flags & 8) != 0)
                        {
                            bytebuffer.position(bytebuffer.position() + 16);
                        }
                        boolean mine = (flags & 0x20) != 0;
                        boolean glow = false;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.DUAL || AppConfig.client().getServerInfo().getGameMode() == GameMode.DUAL_ARENA)
                        {
                            glow = (flags & 0x40) != 0;
                        }
                        boolean highlighted = false;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.BATTLEROYALE)
                        {
                            highlighted = (flags & 0x80) != 0;
                        }
                        boolean base = false;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
                        {
                            base = (flags & 0x80) != 0;
                        }
                        int team = 0;
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
                        {
                            team = 2;
                            if((flags & 0x40) != 0)
                            {
                                team = 1;
                            }
                        }
                        byte rank = 0;
                        if(protocolVersion >= 19)
                        {
                            rank = bytebuffer.get();
                        }
                        // The name read here is used as is, even when it is an empty string.
                        String name = readString(bytebuffer);
                        if(seen.indexOf(Integer.valueOf(id)) == -1)
                        {
                            seen.add(Integer.valueOf(id));
                            Cell cell;
                            if((cell = cells.findCell(id, CellType.fromId(type))) == null)
                            {
                                if(mine)
                                {
                                    cell = new PlayerEntity(id, x, y, nameVisible, size, color, name);
                                } else
                                {
                                    cell = new Cell(id, x, y, nameVisible, size, color, CellType.fromId(type), name);
                                }
                                if(cell.getSkinType().isAnimated())
                                {
                                    AppConfig.textures().loadAnimated(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                                } else
                                if(cell.getSkinType().isStatic())
                                {
                                    AppConfig.textures().loadStatic(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                                } else
                                if(skinId > 0)
                                {
                                    if(cell.getCellType() == CellType.PLAYER)
                                    {
                                        Skin2 skin;
                                        if((skin = AppConfig.skins().findByName(name)) != null)
                                        {
                                            if(skin.getSkinId() == skinId)
                                            {
                                                AppConfig.textures().loadSkin(skin, mine);
                                            } else
                                            {
                                                skin.setSkinId(skinId);
                                                Gdx.app.log("Skin updated", (new StringBuilder("Player ")).append(skin.getName()).append(" changed skin to ").append(skinId).toString());
                                                AppConfig.textures().loadSkin(skin, mine);
                                            }
                                        } else
                                        {
                                            AppConfig.textures().loadSkinById(skinId, mine);
                                        }
                                    } else
                                    {
                                        AppConfig.textures().loadSkinById(skinId, mine);
                                    }
                                }
                                Skin2 playerSkin;
                                if(cell.getCellType() == CellType.PLAYER && (playerSkin = AppConfig.skins().findByName(name)) != null)
                                {
                                    if(mine && PlayerEntity.getIconId() == 0)
                                    {
                                        PlayerEntity.setIcon(playerSkin.getAccessory());
                                    }
                                    AppConfig.textures().loadIcon(playerSkin.getAccessory(), mine);
                                }
                            } else
                            {
                                // An existing cell takes the record's name directly, with no
                                // fallback to a stored player name.
                                cell.moveTo(x, y);
                                cell.setTargetRadius(size);
                                cell.setCellType(CellType.fromId(type));
                                cell.setName(name);
                                cell.setNameVisible(nameVisible);
                            }
                            cell.setGlowEnabled(glow);
                            cell.setNameVisible(nameVisible);
                            cell.setHighlighted(highlighted);
                            cell.setTextureId(textureId);
                            cell.setBase(base);
                            cell.setTeam(team);
                            cell.setMine(mine);
                            cell.setRank(rank);
                            if(cell.getCellType() == CellType.PLAYER)
                            {
                                cell.resetAge();
                            }
                            // The virus defaults and the merge-cell overrides follow the same
                            // rules as in opcode 12, including the continue paths that skip
                            // setColor2.
                            if(cell.getCellType() == CellType.VIRUS)
                            {
                                if(cell.getRadius() > 158F && cell.getName().length() == 0 && AppConfig.client().getServerInfo().getGameMode() == GameMode.SPACEINVADERS)
                                {
                                    cell.setTypeId(24927);
                                    continue;
                                }
                                if(skinId == 0)
                                {
                                    if(AppConfig.client().getServerInfo().getGameMode() != GameMode.ONESHOT)
                                    {
                                        int virusTypeId = 63895;
                                        if(cell.getTargetMass() >= 200)
                                        {
                                            virusTypeId = 282566;
                                        }
                                        cell.setTypeId(virusTypeId);
                                        cell.setPowerUp(Sprites.defaultVirus);
                                        continue;
                                    }
                                    cell.setPowerUp(Sprites.oneShotVirus);
                                    continue;
                                }
                                cell.setTypeId(skinId);
                            } else
                            if(cell.canMerge() && AppConfig.profile().getSkinOverrideTime() > 0L)
                            {
                                if(System.currentTimeMillis() - AppConfig.profile().getSkinOverrideTime() < 300000L)
                                {
                                    for(int k = 0; k < AppConfig.profile().getSkinOverrides().size; k++)
                                    {
                                        Skin2 override;
                                        if((override = (Skin2)AppConfig.profile().getSkinOverrides().get(k)).getName().equals(cell.getName()))
                                        {
                                            cell.setTypeId(override.getSkinId());
                                            break;
                                        }
                                    }

                                    for(int k = 0; k < AppConfig.profile().getIconRules().size; k++)
                                    {
                                        IconRule rule = (IconRule)AppConfig.profile().getIconRules().get(k);
                                        if(cell.getName().toLowerCase().startsWith(rule.getPrefix()))
                                        {
                                            cell.setTypeId(rule.getSkinId());
                                            break;
                                        }
                                    }

                                } else
                                {
                                    AppConfig.profile().setSkinOverrideTime(0L);
                                }
                            } else
                            {
                                cell.setTypeId(skinId);
                            }
                            cell.setColor2(color);
                        }
                    }
                    // Removed ids are faded to alpha 0, exactly as in opcode 12.
                    int removedCount = bytebuffer.getInt();
                    for(int i = 0; i < removedCount; i++)
                    {
                        Cell removed;
                        if((removed = cells.getCell(bytebuffer.getInt())) != null)
                        {
                            removed.setAlpha(0.0F);
                        }
                    }

                }
                break;
            }

            // These opcodes are accepted with no action, and their payload is left unread.
            case 17:
            case 21:
            case 32:
            case 96:
            case 100:
                break;

            case 20:
            {
                CellListener cells;
                if((cells = AppConfig.screens().getCells()) != null)
                {
                    // Clears every cell and drops the focus cell, reading nothing from the buffer.
                    cells.clear();
                    PlayerEntity.setFocusCell((Cell)null);
                }
                break;
            }

            case 35:
            {
                // One state byte. 1 and 2 enable or disable the game screen, 3 to 8 set the chat
                // mute level to 8 minus the state, and 9 focuses the world when server commands
                // are allowed. For example, state 3 gives level 5, state 7 gives level 1 and state
                // 8 gives level 0. Other values do nothing.
                byte state = bytebuffer.get();
                GameScreen gamescreen = AppConfig.screens().getGameScreen();
                boolean enabled = false;
                if(state == 1)
                {
                    enabled = true;
                }
                // The enabled flag is written directly on the screen and then applied through
                // updateEnabledState.
                if((state == 1 || state == 2) && gamescreen != null)
                {
                    gamescreen.enabledFlag = enabled;
                    gamescreen.updateEnabledState();
                }
                if(state >= 3 && state <= 8)
                {
                    int level = 8 - state;
                    if(state == 8)
                    {
                        level = 0;
                    }
                    if(gamescreen != null)
                    {
                        gamescreen.getChat().setMuteLevel(level);
                        gamescreen.refreshChat();
                    }
                }
                if(state == 9 && AppConfig.settings().isServerCommandAllowed())
                {
                    AppConfig.screens().getConnection().getWorld().setFocus(true);
                }
                break;
            }

            case 37:
            {
                GameScreen gamescreen;
                if((gamescreen = AppConfig.screens().getGameScreen()) != null)
                {
                    // The payload is one JSON object. A missing "users" or "config" key becomes
                    // the string "null" through String.valueOf, and all three values are passed to
                    // the lobby.
                    String json = readString(bytebuffer);
                    HashMap map;
                    String users = String.valueOf((Object)(map = (HashMap)new Json().fromJson(HashMap.class, json)).get("users"));
                    String config = String.valueOf(map.get("config"));
                    String you = "";
                    try
                    {
                        you = String.valueOf(map.get("you"));
                    }
                    catch(Exception ignored) { }
                    AppConfig.lobby().updateUsers(users, config, you);
                }
                break;
            }

            case 38:
            {
                GameScreen gamescreen;
                if((gamescreen = AppConfig.screens().getGameScreen()) != null)
                {
                    // Reading the int big-endian and then swapping its bytes gives the
                    // little-endian value of the same four bytes. The byte order is set back to
                    // little-endian before anything else is read.
                    bytebuffer.order(java.nio.ByteOrder.BIG_ENDIAN);
                    byte action = bytebuffer.get();
                    int messageId = reverseInt(bytebuffer.getInt());
                    bytebuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    // Actions 1 and 3 mark the message and pass the action on, action 2 removes
                    // it, and any other action is ignored.
                    if(action == 1 || action == 3)
                    {
                        gamescreen.getChat().markMessage(messageId, action);
                    }
                    if(action == 2)
                    {
                        gamescreen.getChat().removeMessage(messageId);
                    }
                }
                break;
            }

            case 39:
            {
                // Six 4-byte values: the first three are stored as the primary set and the last
                // three as the secondary set.
                int first = bytebuffer.getInt();
                int second = bytebuffer.getInt();
                int third = bytebuffer.getInt();
                int fourth = bytebuffer.getInt();
                int fifth = bytebuffer.getInt();
                int sixth = bytebuffer.getInt();
                AppConfig.settings().setPrimaryValues(first, second, third);
                AppConfig.settings().setSecondaryValues(fourth, fifth, sixth);
                break;
            }

            case 49:
            {
                GameScreen gamescreen;
                if((gamescreen = AppConfig.screens().getGameScreen()) != null)
                {
                    // The leaderboard is cleared and both team flags are reset before the entries
                    // are read, so each packet replaces the whole board.
                    gamescreen.getLeaderboard().clear();
                    int count = bytebuffer.getInt();
                    AppConfig.client().setTeamInfoShown(false);
                    AppConfig.client().setTeamChoiceShown(false);
                    for(int i = 0; i < count; i++)
                    {
                        // Each entry is a 4-byte position followed by a zero-terminated line.
                        int position = bytebuffer.getInt();
                        String line = readString(bytebuffer);
                        // In TEAMBASEDEFEND each line is also scanned for fixed phrases that turn
                        // on the team info or the team choice display, and the team view is
                        // refreshed once per line.
                        if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
                        {
                            if(line.indexOf("*** Team 1 ***") >= 0)
                            {
                                AppConfig.client().setTeamInfoShown(true);
                            }
                            if(line.indexOf("Game over!") >= 0)
                            {
                                AppConfig.client().setTeamInfoShown(true);
                            }
                            if(line.indexOf("Choose your team!") >= 0)
                            {
                                AppConfig.client().setTeamChoiceShown(true);
                            }
                            gamescreen.refreshTeams();
                        }
                        // Lines containing ":::" are split into fields. Four parts give name,
                        // score, an unused third field and info, with level -1; five parts add a
                        // level in the last field. A score or level that isn't a decimal int
                        // throws and ends the packet. Any other part count sets nothing. Lines
                        // without ":::" go to the slot given by their position field, not the loop
                        // index.
                        if(line.indexOf(":::") >= 0)
                        {
                            String parts[];
                            if((parts = line.split(":::")).length == 4)
                            {
                                gamescreen.getLeaderboard().setEntry(i, parts[0]);
                                gamescreen.getLeaderboard().setScore(i, Integer.valueOf(parts[1]).intValue());
                                gamescreen.getLeaderboard().setLevel(i, -1);
                                gamescreen.getLeaderboard().setInfo(i, parts[3]);
                            }
                            if(parts.length == 5)
                            {
                                gamescreen.getLeaderboard().setEntry(i, parts[0]);
                                gamescreen.getLeaderboard().setScore(i, Integer.valueOf(parts[1]).intValue());
                                gamescreen.getLeaderboard().setLevel(i, Integer.valueOf(parts[4]).intValue());
                                gamescreen.getLeaderboard().setInfo(i, parts[3]);
                            }
                        } else
                        {
                            gamescreen.getLeaderboard().setEntry(position, line);
                        }
                    }

                    int extraCount;
                    // Optional trailer: a 4-byte count of extra records, which overwrite the score
                    // and info of the first entries in order.
                    if(bytebuffer.remaining() >= 4 && (extraCount = bytebuffer.getInt()) > 0)
                    {
                        // The record layout is chosen by integer division of the remaining bytes.
                        // 7 bytes per record (short, skipped byte, int) selects layout 1, 9 bytes
                        // (the same plus a short level) selects layout 2, and any other ratio
                        // falls back to layout 1. With 3 records and 27 bytes left, 27 / 3 = 9
                        // selects layout 2; with 22 bytes, 22 / 3 = 7 selects layout 1.
                        int remaining = bytebuffer.remaining();
                        // the record layout is told apart by its size
                        int layout = 1;
                        if(remaining / extraCount == 9)
                        {
                            layout = 2;
                        }
                        if(remaining / extraCount == 7)
                        {
                            layout = 1;
                        }
                        if(layout == 1)
                        {
                            for(int i = 0; i < extraCount; i++)
                            {
                                // The score is a signed short, so values above 32767 arrive as
                                // negative numbers.
                                short score = bytebuffer.getShort();
                                bytebuffer.get();
                                int value = bytebuffer.getInt();
                                gamescreen.getLeaderboard().setScore(i, score);
                                gamescreen.getLeaderboard().setInfo(i, String.valueOf(value));
                            }

                        }
                        if(layout == 2)
                        {
                            for(int i = 0; i < extraCount; i++)
                            {
                                short score = bytebuffer.getShort();
                                bytebuffer.get();
                                int value = bytebuffer.getInt();
                                short level = bytebuffer.getShort();
                                gamescreen.getLeaderboard().setScore(i, score);
                                gamescreen.getLeaderboard().setInfo(i, String.valueOf(value));
                                gamescreen.getLeaderboard().setLevel(i, level);
                            }

                        }
                    }
                }
                break;
            }

            case 50:
            {
                GameScreen gamescreen;
                if((gamescreen = AppConfig.screens().getGameScreen()) != null)
                {
                    gamescreen.getLeaderboard().clear();
                    // The shares are shown only when the count is exactly 3. Three floats become
                    // red, green and blue percentages, multiplied by 100 and truncated, so 0.456
                    // shows as 45%. Any other count leaves the board empty.
                    if(bytebuffer.getInt() == 3)
                    {
                        float red = bytebuffer.getFloat();
                        float green = bytebuffer.getFloat();
                        float blue = bytebuffer.getFloat();
                        gamescreen.getLeaderboard().setEntry(0, LabelText.RED.text() + ": " + (int)(red * 100F) + "%");
                        gamescreen.getLeaderboard().setEntry(1, LabelText.GREEN.text() + ": " + (int)(green * 100F) + "%");
                        gamescreen.getLeaderboard().setEntry(2, LabelText.BLUE.text() + ": " + (int)(blue * 100F) + "%");
                    }
                }
                break;
            }

            case 64:
            {
                CellListener cells;
                if((cells = AppConfig.screens().getCells()) != null)
                {
                    // Four doubles, narrowed to floats and passed in arrival order. Java evaluates
                    // arguments left to right, so the read order matches the parameter order.
                    cells.setBorder((float)bytebuffer.getDouble(), (float)bytebuffer.getDouble(), (float)bytebuffer.getDouble(), (float)bytebuffer.getDouble());
                }
                break;
            }

            case 78:
                AppConfig.screens().getConnection();
                // Only records that this opcode arrived; nothing is read from the payload.
                AppConfig.settings().markOpcode78Received(true);
                break;

            case 88:
                handleKick(bytebuffer);
                break;

            case 89:
                handleLocalBan(bytebuffer);
                break;

            case 90:
            {
                // Two doubles come first, then two optional ones read only if bytes remain.
                // minutes is seconds / 60 + 1, truncated when stored, so 150 seconds gives 3.5 and
                // is stored as 3.
                double seconds = bytebuffer.getDouble();
                double timeValue = bytebuffer.getDouble();
                double minutes = seconds / 60D + 1.0D;
                if(bytebuffer.hasRemaining())
                {
                    double limit = bytebuffer.getDouble();
                    AppConfig.client().getServerInfo().setTimerLimit((int)limit);
                }
                if(bytebuffer.hasRemaining())
                {
                    double offset = bytebuffer.getDouble();
                    AppConfig.client().getServerInfo().setTimerOffset((int)offset);
                }
                AppConfig.client().getServerInfo().setTimeValue((int)timeValue);
                AppConfig.client().getServerInfo().setMinutes((int)minutes);
                // These two reads use absolute offsets counted from the start of the buffer,
                // opcode byte included, and don't move the position. Whether they run depends on
                // the capacity, not on how much was read above.
                if(bytebuffer.capacity() > 69)
                {
                    int timerFlags = bytebuffer.getInt(70);
                    AppConfig.client().getServerInfo().setTimerFlags(timerFlags);
                }
                if(bytebuffer.capacity() > 74)
                {
                    double extra = bytebuffer.getDouble(74);
                    AppConfig.client().getServerInfo().setTimerExtra((int)extra);
                }
                break;
            }

            case 91:
                handleGlobalBan(bytebuffer);
                break;

            case 92:
            {
                Connection connection;
                // Opcodes 92, 93 and 94 each show a fixed label through the connection when one
                // exists, and read no payload.
                if((connection = AppConfig.screens().getConnection()) != null)
                {
                    connection.showMessage(LabelText.TOO_MANY_CONNECTIONS.text(), true);
                }
                break;
            }

            case 93:
            {
                Connection connection;
                if((connection = AppConfig.screens().getConnection()) != null)
                {
                    connection.showMessage(LabelText.NO_MORE_SLOTS.text(), false);
                }
                break;
            }

            case 94:
            {
                Connection connection;
                if((connection = AppConfig.screens().getConnection()) != null)
                {
                    connection.showMessage(LabelText.TOO_MANY_NICKS.text(), true);
                }
                break;
            }

            case 95:
                // Opcodes 95 and 101 both close the client without reading any payload.
                AppConfig.client().close();
                break;

            case 97:
                // Resends the login with the stored nickname, token and data, then the display
                // name. sendLogin also resets the in-game and pause state.
                sendLogin(AppConfig.settings().getNickname(), AppConfig.settings().getLoginToken(), AppConfig.settings().getLoginData().getValue());
                sendNameChange(AppConfig.settings().getDisplayName());
                break;

            case 98:
            {
                // The version byte is stored even when it is above 24. The error is only logged,
                // and later packets are parsed with the branches for the highest versions.
                protocolVersion = bytebuffer.get();
                Connection connection = AppConfig.screens().getConnection();
                if(protocolVersion > 24 && connection != null)
                {
                    Gdx.app.error(LabelText.UNSUPPORTED_SERVER_PROTOCOL.text(), (new StringBuilder()).append(protocolVersion).append(" (24").append(")").toString());
                }
                break;
            }

            case 99:
            {
                GameScreen gamescreen;
                if((gamescreen = AppConfig.screens().getGameScreen()) != null)
                {
                    // The flag bits are tested as an else-if chain, so only the first set bit
                    // among 2, 4 and 8 counts. Bit 2 reads one byte-swapped id, bit 4 reads two,
                    // and bit 8 skips 16 bytes. With none of them set, both ids stay -1.
                    byte flags = bytebuffer.get();
                    int firstId = -1;
                    int secondId = -1;
                    if((flags & 2) != 0)
                    {
                        firstId = reverseInt(bytebuffer.getInt());
                    } else
                    if((flags & 4) != 0)
                    {
                        firstId = reverseInt(bytebuffer.getInt());
                        secondId = reverseInt(bytebuffer.getInt());
                    } else
                    if((flags & 8) != 0)
                    {
                        bytebuffer.position(bytebuffer.position() + 16);
                    }
                    Color color = readColor(bytebuffer);
                    String header = readString(bytebuffer);
                    String text = readString(bytebuffer);
                    // header looks like "(<number>)<sender>"
                    int end = header.indexOf(41, 1);
                    // 41 is the char ')'. For header "(12)Bob", end is 3, the number is 12 and the
                    // sender is "Bob". A header with no ')' after its first char, or with a
                    // non-numeric number, throws and drops the message.
                    int number = Integer.parseInt(header.substring(1, end));
                    String sender = header.substring(end + 1);
                    // Ids that weren't sent in this packet reach the chat as -1.
                    gamescreen.getChat().addMessage(number, sender, text, color, new Date(), firstId, secondId);
                }
                break;
            }

            case 101:
                AppConfig.client().close();
                break;

            case 102:
                // Schedules a DelayedAction to run 200 ms later through TaskExecutor.
                TaskExecutor.schedule(200L, new DelayedAction());
                break;

            case 103:
                handlePermission(bytebuffer);
                break;

            case 104:
            {
                // An event id, then a value and a text only if any bytes follow. Otherwise value 0
                // and an empty text are stored.
                int eventId = bytebuffer.getInt();
                int value = 0;
                String text = "";
                if(bytebuffer.hasRemaining())
                {
                    value = bytebuffer.getInt();
                    text = readString(bytebuffer);
                }
                AppConfig.client().getServerInfo().setEventInfo(eventId, value, text);
                break;
            }

            case 105:
                handleChatMessage(bytebuffer);
                break;

            case 106:
            {
                Gdx.app.log("Server msg", "Server initiated scheduled reboot");
                Connection connection;
                if((connection = AppConfig.screens().getConnection()) != null)
                {
                    connection.getHud().showRebootNotice();
                }
                break;
            }

            case 108:
                // These opcodes read no payload; each only sets its own received flag in settings.
                AppConfig.settings().markOpcode108Received(true);
                break;

            case 109:
                AppConfig.settings().markOpcode109Received(true);
                break;

            case 110:
                AppConfig.settings().markOpcode110Received(true);
                break;

            case 112:
                AppConfig.settings().markOpcode112Received(true);
                break;

            case 113:
                AppConfig.settings().markOpcode113Received(true);
                break;

            case 115:
                handleTimeSync(bytebuffer);
                break;

            case 120:
                handleDrawSingle(bytebuffer);
                break;

            case 121:
                handleDrawBatch(bytebuffer);
                break;

            case 122:
                handleStatsA(bytebuffer);
                break;

            case 123:
                handleStatsB(bytebuffer);
                break;

            // Unknown opcodes are ignored without logging.
            default:
                return;
            }
        }
        catch(Exception exception)
        {
            // A malformed packet ends here with a log entry instead of an exception to the caller;
            // whatever the handler had already applied stays in place.
            Gdx.app.error("Packages", "handleBytes", exception);
        }
    }

    /**
     * Parses the sectioned world update used by opcodes 8 and 11. The sections come in a fixed
     * order: merges, food, viruses, then the name, skin, colour and texture tables, then player
     * cells up to a zero id, and finally removals. The tables come before the player cells, so
     * those cells pick up skins, colours and textures sent in the same packet.
     */
    private static void handleFullUpdate(java.nio.ByteBuffer bytebuffer)
    {
        AppConfig.client().onWorldUpdate();
        List<Integer> seen = new ArrayList<>();
        // onWorldUpdate has already run, so it fires even when the version is 10 or less and
        // nothing else is read.
        if(protocolVersion <= 10)
        {
            return;
        }
        CellListener cells;
        if((cells = AppConfig.screens().getCells()) == null)
        {
            return;
        }
        // Texture ids from this packet's texture table, keyed by player index. They are used only
        // for the player cells below.
        Map<Integer, Integer> textureIds = new HashMap<>();
        int mergeCount = 0;
        if(protocolVersion >= 18)
        {
            mergeCount = bytebuffer.getInt();
        }
        if(protocolVersion == 17)
        {
            mergeCount = bytebuffer.getShort();
        }
        if(protocolVersion < 17)
        {
            mergeCount = bytebuffer.getInt();
        }
        // Merge pairs and focus changes work exactly as in opcode 12.
        for(int i = 0; i < mergeCount; i++)
        {
            Cell target = cells.getCell(bytebuffer.getInt());
            Cell source = cells.getCell(bytebuffer.getInt());
            if(target != null && source != null)
            {
                source.mergeInto(target);
                if(source.canMerge() && PlayerEntity.getOwnedCount() == 1)
                {
                    PlayerEntity.setFocusCell(target);
                }
            }
        }

        // food cells
        int foodCount;
        // Food records are 11 bytes: id, type byte, unsigned x and y, unsigned size byte and
        // palette index. A count of 0 or less skips the section.
        if((foodCount = bytebuffer.getInt()) > 0)
        {
            for(int i = 0; i < foodCount; i++)
            {
                int id = bytebuffer.getInt();
                byte type = bytebuffer.get();
                short rawX = bytebuffer.getShort();
                short rawY = bytebuffer.getShort();
                float x = rawX & 0xffff;
                float y = cells.getBounds().getHeight() + cells.getBounds().getY() - (rawY & 0xffff);
                float size = bytebuffer.get() & 0xff;
                int rgb[] = ColorPalette.getRgb(bytebuffer.get() & 0xff);
                Color color = toColor(rgb[0], rgb[1], rgb[2]);
                if(seen.indexOf(Integer.valueOf(id)) == -1)
                {
                    seen.add(Integer.valueOf(id));
                    Cell cell;
                    if((cell = cells.findCell(id, CellType.fromId(type))) == null)
                    {
                        Cell created = new Cell(id, x, y, false, size, color, CellType.fromId(type), "");
                        // Types above 10 also carry a level, type minus 10, so type 13 gives level
                        // 3. The level is set only on newly created cells.
                        if(type > 10)
                        {
                            created.setLevel(type - 10);
                        }
                    } else
                    {
                        cell.moveTo(x, y);
                        cell.setTargetRadius(size);
                        cell.setCellType(CellType.fromId(type));
                        cell.setName("");
                    }
                }
            }

        }
        // viruses
        int virusCount;
        // Virus records hold an id, unsigned x, y and size, a skin id from version 14, a palette
        // index, flags, a skipped short and a name. Only bit 0x10 of the flags is used here, and
        // no optional blocks are skipped.
        if((virusCount = bytebuffer.getInt()) > 0)
        {
            for(int i = 0; i < virusCount; i++)
            {
                int id = bytebuffer.getInt();
                short rawX = bytebuffer.getShort();
                short rawY = bytebuffer.getShort();
                float x = rawX & 0xffff;
                float y = cells.getBounds().getHeight() + cells.getBounds().getY() - (rawY & 0xffff);
                float size = bytebuffer.getShort() & 0xffff;
                int skinId = 0;
                if(protocolVersion >= 14)
                {
                    skinId = bytebuffer.getInt();
                }
                int rgb[] = ColorPalette.getRgb(bytebuffer.get() & 0xff);
                Color color = toColor(rgb[0], rgb[1], rgb[2]);
                byte flags = bytebuffer.get();
                boolean nameVisible = (flags & 0x10) != 0;
                // A 2-byte field between the flags and the name is read and discarded, which keeps
                // the name aligned.
                bytebuffer.getShort();
                String name = readString(bytebuffer);
                if(seen.indexOf(Integer.valueOf(id)) == -1)
                {
                    seen.add(Integer.valueOf(id));
                    Cell cell;
                    if((cell = cells.findCell(id, CellType.VIRUS)) == null)
                    {
                        if((cell = new Cell(id, x, y, nameVisible, size, color, CellType.VIRUS, name)).getSkinType().isAnimated())
                        {
                            AppConfig.textures().loadAnimated(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                        } else
                        if(cell.getSkinType().isStatic())
                        {
                            AppConfig.textures().loadStatic(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                        } else
                        if(skinId > 0)
                        {
                            if(cell.getCellType() == CellType.PLAYER)
                            {
                                Skin2 skin;
                                if((skin = AppConfig.skins().findByName(name)) != null)
                                {
                                    if(skin.getSkinId() == skinId)
                                    {
                                        AppConfig.textures().loadSkin(skin, false);
                                    } else
                                    {
                                        skin.setSkinId(skinId);
                                        Gdx.app.log("Skin updated", (new StringBuilder("Player ")).append(skin.getName()).append(" changed skin to ").append(skinId).toString());
                                        AppConfig.textures().loadSkin(skin, false);
                                    }
                                } else
                                {
                                    AppConfig.textures().loadSkinById(skinId, false);
                                }
                            } else
                            {
                                AppConfig.textures().loadSkinById(skinId, false);
                            }
                        }
                        Skin2 playerSkin;
                        if(cell.getCellType() == CellType.PLAYER && (playerSkin = AppConfig.skins().findByName(name)) != null)
                        {
                            AppConfig.textures().loadIcon(playerSkin.getAccessory(), false);
                        }
                    } else
                    {
                        cell.moveTo(x, y);
                        cell.setTargetRadius(size);
                        cell.setCellType(CellType.VIRUS);
                        cell.setName(name);
                        cell.setNameVisible(nameVisible);
                    }
                    // Glow, highlight, texture, base, team, ownership and rank are cleared on
                    // every virus update.
                    cell.setGlowEnabled(false);
                    cell.setNameVisible(nameVisible);
                    cell.setHighlighted(false);
                    cell.setTextureId(0);
                    cell.setBase(false);
                    cell.setTeam(0);
                    cell.setMine(false);
                    cell.setRank(0);
                    if(cell.getCellType() == CellType.VIRUS)
                    {
                        if(cell.getRadius() > 158F && cell.getName().length() == 0 && AppConfig.client().getServerInfo().getGameMode() == GameMode.SPACEINVADERS)
                        {
                            cell.setTypeId(24927);
                            continue;
                        }
                        if(skinId == 0)
                        {
                            if(AppConfig.client().getServerInfo().getGameMode() != GameMode.ONESHOT)
                            {
                                int virusTypeId = 63895;
                                if(cell.getTargetMass() >= 200)
                                {
                                    virusTypeId = 282566;
                                }
                                cell.setTypeId(virusTypeId);
                                cell.setPowerUp(Sprites.defaultVirus);
                                continue;
                            }
                            cell.setPowerUp(Sprites.oneShotVirus);
                            continue;
                        }
                        cell.setTypeId(skinId);
                    } else
                    if(cell.canMerge() && AppConfig.profile().getSkinOverrideTime() > 0L)
                    {
                        if(System.currentTimeMillis() - AppConfig.profile().getSkinOverrideTime() < 300000L)
                        {
                            for(int k = 0; k < AppConfig.profile().getSkinOverrides().size; k++)
                            {
                                Skin2 override;
                                if((override = (Skin2)AppConfig.profile().getSkinOverrides().get(k)).getName().equals(cell.getName()))
                                {
                                    cell.setTypeId(override.getSkinId());
                                    break;
                                }
                            }

                            for(int k = 0; k < AppConfig.profile().getIconRules().size; k++)
                            {
                                IconRule rule = (IconRule)AppConfig.profile().getIconRules().get(k);
                                if(cell.getName().toLowerCase().startsWith(rule.getPrefix()))
                                {
                                    cell.setTypeId(rule.getSkinId());
                                    break;
                                }
                            }

                        } else
                        {
                            AppConfig.profile().setSkinOverrideTime(0L);
                        }
                    } else
                    {
                        cell.setTypeId(skinId);
                    }
                    cell.setColor2(color);
                }
            }

        }
        // player names
        int nameCount;
        // Each table count is an unsigned short. The records match those of opcodes 10, 7 and 6
        // (names, skins and colours), including the rule that index 0 is skipped.
        if((nameCount = bytebuffer.getShort() & 0xffff) > 0)
        {
            for(int i = 0; i < nameCount; i++)
            {
                int playerIndex = bytebuffer.getShort() & 0xffff;
                String name = readString(bytebuffer);
                if(playerIndex > 0 && name.length() > 0)
                {
                    AppConfig.client().setPlayerName(playerIndex, name);
                }
            }

        }
        // player skins
        int skinCount;
        if((skinCount = bytebuffer.getShort() & 0xffff) > 0)
        {
            for(int i = 0; i < skinCount; i++)
            {
                int playerIndex = bytebuffer.getShort() & 0xffff;
                int skinId = bytebuffer.getInt();
                if(playerIndex > 0)
                {
                    AppConfig.client().setPlayerSkin(playerIndex, skinId);
                }
            }

        }
        // player colors
        int colorCount;
        if((colorCount = bytebuffer.getShort() & 0xffff) > 0)
        {
            for(int i = 0; i < colorCount; i++)
            {
                int playerIndex = bytebuffer.getShort() & 0xffff;
                int colorIndex = bytebuffer.get() & 0xff;
                if(playerIndex > 0)
                {
                    AppConfig.client().setPlayerColor(playerIndex, colorIndex);
                }
            }

        }
        // player textures, used below
        int textureCount;
        // Texture records are an unsigned short index and a 4-byte texture id. Entries with index
        // 0 are dropped.
        if((textureCount = bytebuffer.getShort() & 0xffff) > 0)
        {
            for(int i = 0; i < textureCount; i++)
            {
                int playerIndex = bytebuffer.getShort() & 0xffff;
                int textureId = bytebuffer.getInt();
                if(playerIndex > 0)
                {
                    textureIds.put(playerIndex, textureId);
                }
            }

        }
        // player cells
        int id;
        // Player records carry no type byte and no texture, skin or colour of their own. Those
        // come from the tables above and from what the client already stores for the player index.
        while((id = bytebuffer.getInt()) != 0)
        {
            short rawX = bytebuffer.getShort();
            short rawY = bytebuffer.getShort();
            float x = rawX & 0xffff;
            float y = cells.getBounds().getHeight() + cells.getBounds().getY() - (rawY & 0xffff);
            float size = bytebuffer.getShort() & 0xffff;
            int textureId = 0;
            int skinId = 0;
            byte flags = bytebuffer.get();
            boolean nameVisible = (flags & 0x10) != 0;
            if((flags & 2) != 0)
            {
                bytebuffer.position(bytebuffer.position() + 4);
            }
            if((flags & 4) != 0)
            {
                bytebuffer.position(bytebuffer.position() + 8);
            }
            if((flags & 8) != 0)
            {
                bytebuffer.position(bytebuffer.position() + 16);
            }
            boolean mine = (flags & 0x20) != 0;
            boolean glow = false;
            if(AppConfig.client().getServerInfo().getGameMode() == GameMode.DUAL || AppConfig.client().getServerInfo().getGameMode() == GameMode.DUAL_ARENA)
            {
                glow = (flags & 0x40) != 0;
            }
            boolean highlighted = false;
            if(AppConfig.client().getServerInfo().getGameMode() == GameMode.BATTLEROYALE)
            {
                highlighted = (flags & 0x80) != 0;
            }
            boolean base = false;
            if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
            {
                base = (flags & 0x80) != 0;
            }
            int team = 0;
            if(AppConfig.client().getServerInfo().getGameMode() == GameMode.TEAMBASEDEFEND)
            {
                team = 2;
                if((flags & 0x40) != 0)
                {
                    team = 1;
                }
            }
            int playerIndex;
            // With index 0, skin and texture both stay 0.
            if((playerIndex = bytebuffer.getShort() & 0xffff) > 0)
            {
                skinId = AppConfig.client().getPlayerSkin(playerIndex);
                if(textureIds.size() > 0 && textureIds.get(playerIndex) != null)
                {
                    textureId = textureIds.get(playerIndex);
                }
            }
            // The colour comes from the stored player colour, looked up even when the index is 0.
            int rgb[] = ColorPalette.getRgb(AppConfig.client().getPlayerColor(playerIndex));
            Color color = toColor(rgb[0], rgb[1], rgb[2]);
            byte rank = 0;
            if(protocolVersion >= 19)
            {
                rank = bytebuffer.get();
            }
            String name;
            if(!(name = readString(bytebuffer)).equals(" ") && playerIndex > 0)
            {
                name = AppConfig.client().getPlayerName(playerIndex);
            }
            if(seen.indexOf(Integer.valueOf(id)) == -1)
            {
                seen.add(Integer.valueOf(id));
                Cell cell;
                // Records in this section are always looked up and re-typed as PLAYER.
                if((cell = cells.findCell(id, CellType.PLAYER)) == null)
                {
                    if(mine)
                    {
                        cell = new PlayerEntity(id, x, y, nameVisible, size, color, name);
                    } else
                    {
                        cell = new Cell(id, x, y, nameVisible, size, color, CellType.PLAYER, name);
                    }
                    if(cell.getSkinType().isAnimated())
                    {
                        AppConfig.textures().loadAnimated(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                    } else
                    if(cell.getSkinType().isStatic())
                    {
                        AppConfig.textures().loadStatic(cell.getSkinType().getId(), cell.getSkinType().getVersion());
                    } else
                    if(skinId > 0)
                    {
                        if(cell.getCellType() == CellType.PLAYER)
                        {
                            Skin2 skin;
                            if((skin = AppConfig.skins().findByName(name)) != null)
                            {
                                if(skin.getSkinId() == skinId)
                                {
                                    AppConfig.textures().loadSkin(skin, mine);
                                } else
                                {
                                    skin.setSkinId(skinId);
                                    Gdx.app.log("Skin updated", (new StringBuilder("Player ")).append(skin.getName()).append(" changed skin to ").append(skinId).toString());
                                    AppConfig.textures().loadSkin(skin, mine);
                                }
                            } else
                            {
                                AppConfig.textures().loadSkinById(skinId, mine);
                            }
                        } else
                        {
                            AppConfig.textures().loadSkinById(skinId, mine);
                        }
                    }
                    Skin2 playerSkin;
                    if(cell.getCellType() == CellType.PLAYER && (playerSkin = AppConfig.skins().findByName(name)) != null)
                    {
                        if(mine && PlayerEntity.getIconId() == 0)
                        {
                            PlayerEntity.setIcon(playerSkin.getAccessory());
                        }
                        AppConfig.textures().loadIcon(playerSkin.getAccessory(), mine);
                    }
                } else
                {
                    cell.moveTo(x, y);
                    cell.setTargetRadius(size);
                    cell.setCellType(CellType.PLAYER);
                    cell.setName(name);
                    cell.setNameVisible(nameVisible);
                }
                cell.setGlowEnabled(glow);
                cell.setNameVisible(nameVisible);
                cell.setHighlighted(highlighted);
                cell.setTextureId(textureId);
                cell.setBase(base);
                cell.setTeam(team);
                cell.setMine(mine);
                cell.setRank(rank);
                if(cell.getCellType() == CellType.PLAYER)
                {
                    cell.resetAge();
                }
                if(cell.getCellType() == CellType.VIRUS)
                {
                    if(cell.getRadius() > 158F && cell.getName().length() == 0 && AppConfig.client().getServerInfo().getGameMode() == GameMode.SPACEINVADERS)
                    {
                        cell.setTypeId(24927);
                        continue;
                    }
                    if(skinId == 0)
                    {
                        if(AppConfig.client().getServerInfo().getGameMode() != GameMode.ONESHOT)
                        {
                            int virusTypeId = 63895;
                            if(cell.getTargetMass() >= 200)
                            {
                                virusTypeId = 282566;
                            }
                            cell.setTypeId(virusTypeId);
                            cell.setPowerUp(Sprites.defaultVirus);
                            continue;
                        }
                        cell.setPowerUp(Sprites.oneShotVirus);
                        continue;
                    }
                    cell.setTypeId(skinId);
                } else
                if(cell.canMerge() && AppConfig.profile().getSkinOverrideTime() > 0L)
                {
                    if(System.currentTimeMillis() - AppConfig.profile().getSkinOverrideTime() < 300000L)
                    {
                        for(int k = 0; k < AppConfig.profile().getSkinOverrides().size; k++)
                        {
                            Skin2 override;
                            if((override = (Skin2)AppConfig.profile().getSkinOverrides().get(k)).getName().equals(cell.getName()))
                            {
                                cell.setTypeId(override.getSkinId());
                                break;
                            }
                        }

                        for(int k = 0; k < AppConfig.profile().getIconRules().size; k++)
                        {
                            IconRule rule = (IconRule)AppConfig.profile().getIconRules().get(k);
                            if(cell.getName().toLowerCase().startsWith(rule.getPrefix()))
                            {
                                cell.setTypeId(rule.getSkinId());
                                break;
                            }
                        }

                    } else
                    {
                        AppConfig.profile().setSkinOverrideTime(0L);
                    }
                } else
                {
                    cell.setTypeId(skinId);
                }
                cell.setColor2(color);
            }
        }
        // Removed ids are faded to alpha 0, as in the incremental updates.
        int removedCount = bytebuffer.getInt();
        for(int i = 0; i < removedCount; i++)
        {
            Cell removed;
            if((removed = cells.getCell(bytebuffer.getInt())) != null)
            {
                removed.setAlpha(0.0F);
            }
        }

    }

    /**
     * A reason byte from 1 to 19 appends the matching BAN_REASON text after the kicked prefix. Any
     * other reason leaves only the prefix and ". ". The flag and the message are applied only when
     * a connection exists.
     */
    private static void handleKick(java.nio.ByteBuffer bytebuffer)
    {
        byte reason = bytebuffer.get();
        String message = LabelText.YOU_HAVE_BEEN_KICKED.text() + ". ";
        if(reason == 1)
        {
            message = message + LabelText.BAN_REASON_1.text();
        } else
        if(reason == 2)
        {
            message = message + LabelText.BAN_REASON_2.text();
        } else
        if(reason == 3)
        {
            message = message + LabelText.BAN_REASON_3.text();
        } else
        if(reason == 4)
        {
            message = message + LabelText.BAN_REASON_4.text();
        } else
        if(reason == 5)
        {
            message = message + LabelText.BAN_REASON_5.text();
        } else
        if(reason == 6)
        {
            message = message + LabelText.BAN_REASON_6.text();
        } else
        if(reason == 7)
        {
            message = message + LabelText.BAN_REASON_7.text();
        } else
        if(reason == 8)
        {
            message = message + LabelText.BAN_REASON_8.text();
        } else
        if(reason == 9)
        {
            message = message + LabelText.BAN_REASON_9.text();
        } else
        if(reason == 10)
        {
            message = message + LabelText.BAN_REASON_10.text();
        } else
        if(reason == 11)
        {
            message = message + LabelText.BAN_REASON_11.text();
        } else
        if(reason == 12)
        {
            message = message + LabelText.BAN_REASON_12.text();
        } else
        if(reason == 13)
        {
            message = message + LabelText.BAN_REASON_13.text();
        } else
        if(reason == 14)
        {
            message = message + LabelText.BAN_REASON_14.text();
        } else
        if(reason == 15)
        {
            message = message + LabelText.BAN_REASON_15.text();
        } else
        if(reason == 16)
        {
            message = message + LabelText.BAN_REASON_16.text();
        } else
        if(reason == 17)
        {
            message = message + LabelText.BAN_REASON_17.text();
        } else
        if(reason == 18)
        {
            message = message + LabelText.BAN_REASON_18.text();
        } else
        if(reason == 19)
        {
            message = message + LabelText.BAN_REASON_19.text();
        }
        Connection connection;
        if((connection = AppConfig.screens().getConnection()) != null)
        {
            // The lobby's kickPending flag is raised before the message is shown.
            AppConfig.lobby().kickPending = true;
            connection.showMessage(message, true);
        }
    }

    private static void handleLocalBan(java.nio.ByteBuffer bytebuffer)
    {
        byte reason = bytebuffer.get();
        // The duration is optional. A packet that ends after the reason throws
        // BufferUnderflowException, which is caught here, so the duration stays 0.
        short duration = 0;
        try
        {
            duration = bytebuffer.getShort();
        }
        catch(BufferUnderflowException ignored) { }
        String message = LabelText.YOU_HAVE_BEEN_BANNED_LOCAL.text() + ". ";
        if(reason == 1)
        {
            message = message + LabelText.BAN_REASON_1.text();
        } else
        if(reason == 2)
        {
            message = message + LabelText.BAN_REASON_2.text();
        } else
        if(reason == 3)
        {
            message = message + LabelText.BAN_REASON_3.text();
        } else
        if(reason == 4)
        {
            message = message + LabelText.BAN_REASON_4.text();
        } else
        if(reason == 5)
        {
            message = message + LabelText.BAN_REASON_5.text();
        } else
        if(reason == 6)
        {
            message = message + LabelText.BAN_REASON_6.text();
        } else
        if(reason == 7)
        {
            message = message + LabelText.BAN_REASON_7.text();
        } else
        if(reason == 8)
        {
            message = message + LabelText.BAN_REASON_8.text();
        } else
        if(reason == 9)
        {
            message = message + LabelText.BAN_REASON_9.text();
        } else
        if(reason == 10)
        {
            message = message + LabelText.BAN_REASON_10.text();
        } else
        if(reason == 11)
        {
            message = message + LabelText.BAN_REASON_11.text();
        } else
        if(reason == 12)
        {
            message = message + LabelText.BAN_REASON_12.text();
        } else
        if(reason == 13)
        {
            message = message + LabelText.BAN_REASON_13.text();
        } else
        if(reason == 14)
        {
            message = message + LabelText.BAN_REASON_14.text();
        } else
        if(reason == 15)
        {
            message = message + LabelText.BAN_REASON_15.text();
        } else
        if(reason == 16)
        {
            message = message + LabelText.BAN_REASON_16.text();
        } else
        if(reason == 17)
        {
            message = message + LabelText.BAN_REASON_17.text();
        } else
        if(reason == 18)
        {
            message = message + LabelText.BAN_REASON_18.text();
        } else
        if(reason == 19)
        {
            message = message + LabelText.BAN_REASON_19.text();
        }
        Connection connection;
        if((connection = AppConfig.screens().getConnection()) != null)
        {
            AppConfig.lobby().kickPending = true;
            // A positive duration shows a timed ban; zero or a negative duration, since the short
            // is signed, shows a plain message.
            if(duration > 0)
            {
                connection.showBan(message, duration);
                return;
            }
            connection.showMessage(message, true);
        }
    }

    /**
     * Uses the same reason mapping as kicks and local bans, but the ban is always shown with
     * duration -1.
     */
    private static void handleGlobalBan(java.nio.ByteBuffer bytebuffer)
    {
        byte reason = bytebuffer.get();
        String message = LabelText.YOU_HAVE_BEEN_BANNED_GLOBAL.text() + ". ";
        if(reason == 1)
        {
            message = message + LabelText.BAN_REASON_1.text();
        } else
        if(reason == 2)
        {
            message = message + LabelText.BAN_REASON_2.text();
        } else
        if(reason == 3)
        {
            message = message + LabelText.BAN_REASON_3.text();
        } else
        if(reason == 4)
        {
            message = message + LabelText.BAN_REASON_4.text();
        } else
        if(reason == 5)
        {
            message = message + LabelText.BAN_REASON_5.text();
        } else
        if(reason == 6)
        {
            message = message + LabelText.BAN_REASON_6.text();
        } else
        if(reason == 7)
        {
            message = message + LabelText.BAN_REASON_7.text();
        } else
        if(reason == 8)
        {
            message = message + LabelText.BAN_REASON_8.text();
        } else
        if(reason == 9)
        {
            message = message + LabelText.BAN_REASON_9.text();
        } else
        if(reason == 10)
        {
            message = message + LabelText.BAN_REASON_10.text();
        } else
        if(reason == 11)
        {
            message = message + LabelText.BAN_REASON_11.text();
        } else
        if(reason == 12)
        {
            message = message + LabelText.BAN_REASON_12.text();
        } else
        if(reason == 13)
        {
            message = message + LabelText.BAN_REASON_13.text();
        } else
        if(reason == 14)
        {
            message = message + LabelText.BAN_REASON_14.text();
        } else
        if(reason == 15)
        {
            message = message + LabelText.BAN_REASON_15.text();
        } else
        if(reason == 16)
        {
            message = message + LabelText.BAN_REASON_16.text();
        } else
        if(reason == 17)
        {
            message = message + LabelText.BAN_REASON_17.text();
        } else
        if(reason == 18)
        {
            message = message + LabelText.BAN_REASON_18.text();
        } else
        if(reason == 19)
        {
            message = message + LabelText.BAN_REASON_19.text();
        }
        Connection connection;
        if((connection = AppConfig.screens().getConnection()) != null)
        {
            AppConfig.lobby().kickPending = true;
            connection.showBan(message, (short)-1);
        }
    }

    // swaps the byte order of an int
    private static int reverseInt(int i)
    {
        // For example, 0x11223344 becomes 0x44332211. The unsigned shift keeps sign bits out of
        // the low byte, and masking before the right shift keeps the third byte non-negative.
        return (i & 0xff) << 24 | (i & 0xff00) << 8 | (i & 0xff0000) >> 8 | i >>> 24;
    }

    /**
     * Reads a player chat message. Sender, target, rank and account id are byte-swapped ints, the
     * type is one unsigned byte and the colour is three raw bytes. Two icon coordinates, three
     * skipped bytes, a badge byte and four strings follow. Returns before reading anything when
     * there is no game screen.
     */
    private static void handlePlayerInfo(java.nio.ByteBuffer bytebuffer)
    {
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) == null)
        {
            return;
        }
        int senderId = reverseInt(bytebuffer.getInt());
        int targetId = reverseInt(bytebuffer.getInt());
        int messageType = bytebuffer.get() & 0xff;
        int senderRank = reverseInt(bytebuffer.getInt());
        Color color = readColor(bytebuffer);
        int accountId = reverseInt(bytebuffer.getInt());
        bytebuffer.order(ByteOrder.BIG_ENDIAN);
        // The icon coordinates are the only fields read big-endian. The order is switched back
        // right after them, so the strings that follow are read with getChar in little-endian
        // order.
        int iconX = bytebuffer.getShort() & 0xffff;
        int iconY = bytebuffer.getShort() & 0xffff;
        bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Three bytes that aren't used here are skipped before the badge.
        bytebuffer.get();
        bytebuffer.get();
        bytebuffer.get();
        int badge = bytebuffer.get() & 0xff;
        String first = readString(bytebuffer);
        String second = readString(bytebuffer);
        String third = readString(bytebuffer);
        String fourth = readString(bytebuffer);
        gamescreen.getChat().addPlayerMessage(senderId, targetId, first, second, third, fourth, accountId, senderRank, messageType, color, new Date(), iconX, iconY, badge);
    }

    private static void handlePermission(java.nio.ByteBuffer bytebuffer)
    {
        byte level;
        // Level 0 only hides the admin button, when both the screen and the button exist; it
        // doesn't change the stored permission level. Levels 1 and 2 store the level, and any
        // other value does nothing.
        if((level = bytebuffer.get()) == 0)
        {
            Gdx.app.log("setPermissionLevel", "You're user");
            if(AppConfig.screens().getGameScreen() != null && AppConfig.screens().getGameScreen().getAdminButton() != null)
            {
                AppConfig.screens().getGameScreen().getAdminButton().setVisible(false);
                return;
            }
        } else
        {
            if(level == 1)
            {
                Gdx.app.log("setPermissionLevel", "You're admin / full moder");
                AppConfig.client().getServerInfo().setPermissionLevel(1);
                return;
            }
            if(level == 2)
            {
                Gdx.app.log("setPermissionLevel", "You're local admin");
                AppConfig.client().getServerInfo().setPermissionLevel(2);
            }
        }
    }

    private static void handleServerValue(java.nio.ByteBuffer bytebuffer)
    {
        // The value is read before the screen check, so it is consumed even when there is no game
        // screen.
        int value = bytebuffer.getInt();
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) == null)
        {
            return;
        } else
        {
            gamescreen.setServerValue(value);
            return;
        }
    }

    /**
     * Skips a byte and an int, then reads the colour, a header and two strings. The third string
     * is passed as the message text, followed by the second.
     */
    private static void handleChatMessage(java.nio.ByteBuffer bytebuffer)
    {
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) == null)
        {
            return;
        }
        bytebuffer.get();
        bytebuffer.getInt();
        Color color = readColor(bytebuffer);
        String header = readString(bytebuffer);
        String second = readString(bytebuffer);
        String third = readString(bytebuffer);
        // The header is parsed as in opcode 99: "(7)Server" gives number 7 and sender "Server".
        int end = header.indexOf(41, 1);
        int number = Integer.parseInt(header.substring(1, end));
        String sender = header.substring(end + 1);
        gamescreen.getChat().addSystemMessage(number, sender, third, second, color, new Date());
    }

    /**
     * Same layout as handlePlayerInfo up to the badge, except that the rank is read without a byte
     * swap. Five strings follow: the third is a tag and the fourth is the message text.
     */
    private static void handleTaggedChat(java.nio.ByteBuffer bytebuffer)
    {
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) == null)
        {
            return;
        }
        int senderId = reverseInt(bytebuffer.getInt());
        int targetId = reverseInt(bytebuffer.getInt());
        int messageType = bytebuffer.get() & 0xff;
        int senderRank = bytebuffer.getInt();
        Color color = readColor(bytebuffer);
        int accountId = reverseInt(bytebuffer.getInt());
        bytebuffer.order(ByteOrder.BIG_ENDIAN);
        int iconX = bytebuffer.getShort() & 0xffff;
        int iconY = bytebuffer.getShort() & 0xffff;
        bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
        bytebuffer.get();
        bytebuffer.get();
        bytebuffer.get();
        int badge = bytebuffer.get() & 0xff;
        String first = readString(bytebuffer);
        String second = readString(bytebuffer);
        String tag = readString(bytebuffer);
        String text = readString(bytebuffer);
        String last = readString(bytebuffer);
        // strip "!pm <target> " from private messages
        if(text.toLowerCase().startsWith("!pm ") && text.split(" ").length > 2)
        {
            // For "!pm bob hi there", the second space is at index 7, so the text becomes "hi
            // there". Requiring more than two words leaves "!pm bob" unchanged.
            text = text.substring(text.indexOf(" ", text.indexOf(" ") + 1) + 1);
        }
        gamescreen.getChat().addTaggedMessage(senderId, targetId, first, second, text, last, accountId, senderRank, messageType, color, new Date(), iconX, iconY, badge, tag);
    }

    private static void handleTimeSync(java.nio.ByteBuffer bytebuffer)
    {
        // A reply counts only if its id equals the one stored for the last ping, so a stale reply
        // is ignored. The round trip is the current time minus the stored send time, in
        // milliseconds.
        if(bytebuffer.getInt() == AppConfig.client().getPingId())
        {
            long elapsed = System.currentTimeMillis() - AppConfig.client().getPingSentTime();
            AppConfig.client().setPing((int)elapsed);
        }
    }

    private static void handleDrawSingle(java.nio.ByteBuffer bytebuffer)
    {
        // Batch updating is on while the pixel is drawn and is turned off in finally, even if a
        // read throws.
        AppConfig.settings().setBatchUpdating(true);
        try
        {
            // The coordinates arrive as doubles and are truncated toward zero. The colour is a
            // palette index and is drawn fully opaque.
            int x = (int)bytebuffer.getDouble();
            int y = (int)bytebuffer.getDouble();
            int colorIndex = bytebuffer.get() & 0xff;
            int rgb[] = ColorPalette.getRgb(colorIndex);
            Color color;
            (color = toColor(rgb[0], rgb[1], rgb[2])).a = 1.0F;
            // The assert runs only with assertions enabled. Otherwise a missing cell listener
            // throws NullPointerException, which handlePacket catches.
            assert AppConfig.screens().getCells() != null;
            AppConfig.screens().getCells().drawPixel(x, y, color, colorIndex);
        }
        finally
        {
            AppConfig.settings().setBatchUpdating(false);
        }
    }

    private static void handleDrawBatch(java.nio.ByteBuffer bytebuffer)
    {
        int count;
        // Each record is 9 bytes: two ints and a palette byte. Integer division drops any trailing
        // partial record, so 20 remaining bytes draw 2 pixels and leave 2 bytes unread.
        if((count = bytebuffer.remaining() / 9) > 0)
        {
            AppConfig.settings().setBatchUpdating(true);
            try
            {
                for(int i = 0; i < count; i++)
                {
                    int x = bytebuffer.getInt();
                    int y = bytebuffer.getInt();
                    int colorIndex = bytebuffer.get() & 0xff;
                    int rgb[] = ColorPalette.getRgb(colorIndex);
                    Color color;
                    (color = toColor(rgb[0], rgb[1], rgb[2])).a = 1.0F;
                    assert AppConfig.screens().getCells() != null;
                    AppConfig.screens().getCells().drawPixel(x, y, color, colorIndex);
                }
            }
            finally
            {
                AppConfig.settings().setBatchUpdating(false);
            }
        }
    }

    /**
     * Reads a fixed 55-byte record for team one: start, maximum and end as doubles, a signed short
     * score and a signed byte percent. All other fields are skipped. Nothing is read when there is
     * no game screen.
     */
    private static void handleStatsA(java.nio.ByteBuffer bytebuffer)
    {
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) == null)
        {
            return;
        }
        double start = bytebuffer.getDouble();
        double maximum = bytebuffer.getDouble();
        bytebuffer.getShort();
        short score = bytebuffer.getShort();
        double end = bytebuffer.getDouble();
        bytebuffer.get();
        bytebuffer.getDouble();
        byte percent = bytebuffer.get();
        bytebuffer.getDouble();
        bytebuffer.getDouble();
        bytebuffer.get();
        // Percent from 101 to 127 becomes 100, -1 becomes 0 and other negatives pass through
        // unchanged. A start of 0 forces 0 whatever was sent.
        if(percent > 100)
        {
            percent = 100;
        } else
        if(percent == -1)
        {
            percent = 0;
        }
        if(start == 0.0D)
        {
            percent = 0;
        }
        gamescreen.getTeamOneBar().setLabel(String.valueOf(score));
        gamescreen.getTeamOneBar().setProgress(percent, (int)maximum);
        gamescreen.setTeamOneScore(score);
        gamescreen.setTeamOneStart((long)start);
        gamescreen.setTeamOneEnd((long)end);
    }

    /**
     * Same 55-byte layout and clamping as handleStatsA, applied to the team two bar and values.
     */
    private static void handleStatsB(java.nio.ByteBuffer bytebuffer)
    {
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) == null)
        {
            return;
        }
        double start = bytebuffer.getDouble();
        double maximum = bytebuffer.getDouble();
        bytebuffer.getShort();
        short score = bytebuffer.getShort();
        double end = bytebuffer.getDouble();
        bytebuffer.get();
        bytebuffer.getDouble();
        byte percent = bytebuffer.get();
        bytebuffer.getDouble();
        bytebuffer.getDouble();
        bytebuffer.get();
        if(percent > 100)
        {
            percent = 100;
        } else
        if(percent == -1)
        {
            percent = 0;
        }
        if(start == 0.0D)
        {
            percent = 0;
        }
        gamescreen.getTeamTwoBar().setLabel(String.valueOf(score));
        gamescreen.getTeamTwoBar().setProgress(percent, (int)maximum);
        gamescreen.setTeamTwoScore(score);
        gamescreen.setTeamTwoStart((long)start);
        gamescreen.setTeamTwoEnd((long)end);
    }

    private static void handleScore(java.nio.ByteBuffer bytebuffer)
    {
        int score = bytebuffer.getInt();
        AppConfig.client().getStats().setScore(score);
    }

    /**
     * Splits a decimal int into a leading part and six single digits: 27123456 gives 27, then 1,
     * 2, 3, 4, 5 and 6. digit6 isn't limited to one digit.
     */
    private static void handleVersionDigits(java.nio.ByteBuffer bytebuffer)
    {
        int version = bytebuffer.getInt();
        int digit6 = version / 1000000;
        int digit5 = version / 100000 % 10;
        int digit4 = version / 10000 % 10;
        int digit3 = version / 1000 % 10;
        int digit2 = version / 100 % 10;
        int digit1 = version / 10 % 10;
        int digit0 = version % 10;
        // The parts go to the lobby only when the leading part equals 27; any other value is read
        // and dropped.
        if(digit6 == 27)
        {
            AppConfig.lobby().applyVersion(digit6, digit5, digit4, digit3, digit2, digit1, digit0);
        }
    }

    /**
     * The payload is a JSON object string. Each value is cast to Array and stored under its key as
     * a chat style. A value that isn't an Array throws ClassCastException before anything is
     * stored. An empty object stores nothing.
     */
    private static void handleColorUpdate(java.nio.ByteBuffer bytebuffer)
    {
        String json = readString(bytebuffer);
        ObjectMap styles = new ObjectMap();
        HashMap parsed = (HashMap)new Json().fromJson(HashMap.class, json);
        for(Iterator iterator = parsed.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            styles.put(entry.getKey().toString(), (Array)entry.getValue());
        }
        if(styles.size > 0)
        {
            AppConfig.skins().setChatStyles(styles);
            Gdx.app.log("In-game update", "Chat colored nicks and icons");
        }
    }

    /**
     * The wire order is kind byte, factor double and value short, 11 bytes in all. setModifier
     * takes them as kind, value, factor, with the factor narrowed to float.
     */
    private static void handleSettingUpdate(java.nio.ByteBuffer bytebuffer)
    {
        byte kind = bytebuffer.get();
        double factor = bytebuffer.getDouble();
        short value = bytebuffer.getShort();
        AppConfig.client().getServerInfo().setModifier(kind, value, (float)factor);
    }

    /**
     * Sets the countdown when a game screen exists, and always prints the value to standard
     * output.
     */
    private static void handleDqTimer(ByteBuffer buffer)
    {
        int seconds = buffer.getInt();
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) != null)
        {
            gamescreen.setCountdown(seconds);
        }
        System.out.println((new StringBuilder("dqtimer = ")).append(seconds).toString());
    }

    /**
     * The countdown is reset before the new value is set.
     */
    private static void handleTimerValue(ByteBuffer buffer)
    {
        int seconds = buffer.getInt();
        GameScreen gamescreen;
        if((gamescreen = AppConfig.screens().getGameScreen()) != null)
        {
            gamescreen.resetCountdown();
            gamescreen.setCountdown(seconds);
        }
    }

    /**
     * Each top-level JSON entry is passed to putValue with its name and its string form.
     */
    private static void handleJsonUpdate(java.nio.ByteBuffer bytebuffer)
    {
        String json = readString(bytebuffer);
        JsonReader jsonreader = new JsonReader();
        JsonValue root = jsonreader.parse(json);
        Iterator iterator = root.iterator();
        while(iterator.hasNext())
        {
            JsonValue entry = (JsonValue)iterator.next();
            AppConfig.client().putValue(entry.name, entry.asString());
        }
        GameClient client = AppConfig.client();
        Map values = client.values;
    }

    /**
     * Nine bytes are required. The later fields are read in a fixed order only while bytes remain,
     * so a shorter packet leaves the trailing fields at their defaults; the last one is a double
     * scale that defaults to 1.0. All values go to ServerParams in wire order and are applied to
     * the client.
     */
    private static void handleSettings(ByteBuffer buffer)
    {
        byte value0 = buffer.get();
        byte value1 = buffer.get();
        byte value2 = buffer.get();
        byte value3 = buffer.get();
        byte value4 = buffer.get();
        byte value5 = buffer.get();
        byte value6 = buffer.get();
        byte value7 = buffer.get();
        byte value8 = buffer.get();
        // the remaining fields are optional and default when missing
        byte value9 = 0;
        if(buffer.hasRemaining())
        {
            value9 = buffer.get();
        }
        byte value10 = 0;
        if(buffer.hasRemaining())
        {
            value10 = buffer.get();
        }
        byte value11 = 0;
        if(buffer.hasRemaining())
        {
            value11 = buffer.get();
        }
        // Unlike the byte fields, this field, value15 and value16 are 4-byte ints. If only 1 to 3
        // bytes remain, the read throws and the settings aren't applied.
        int value12 = 0;
        if(buffer.hasRemaining())
        {
            value12 = buffer.getInt();
        }
        byte value13 = 0;
        if(buffer.hasRemaining())
        {
            value13 = buffer.get();
        }
        byte value14 = 0;
        if(buffer.hasRemaining())
        {
            value14 = buffer.get();
        }
        int value15 = 0;
        if(buffer.hasRemaining())
        {
            value15 = buffer.getInt();
        }
        int value16 = 0;
        if(buffer.hasRemaining())
        {
            value16 = buffer.getInt();
        }
        float scale = 1.0F;
        if(buffer.hasRemaining())
        {
            scale = (float)buffer.getDouble();
        }
        ServerParams playerSettings = new ServerParams(value0, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, scale);
        AppConfig.client().applySettings(playerSettings);
    }

    /**
     * Packs the low 8 bits of each component into an RGBA8888 int with alpha 255, so (255, 128, 0)
     * gives 0xFF8000FF and the result is always opaque.
     */
    public static Color toColor(int red, int green, int blue)
    {
        return new Color((255 & red) << 24 | (255 & green) << 16 | (255 & blue) << 8 | 0xff);
    }

    /**
     * Reads three bytes as red, green and blue and packs them as toColor does. Java bytes are
     * signed, so each is masked to 0 to 255 first.
     */
    private static Color readColor(java.nio.ByteBuffer bytebuffer)
    {
        byte red = bytebuffer.get();
        byte green = bytebuffer.get();
        byte blue = bytebuffer.get();
        return new Color((255 & red) << 24 | (255 & green) << 16 | (255 & blue) << 8 | 0xff);
    }

    // reads UTF-16 chars up to a terminating zero
    private static String readString(java.nio.ByteBuffer bytebuffer)
    {
        StringBuilder sb = new StringBuilder();
        char c;
        // The loop also stops when fewer than two bytes remain, so a missing terminator returns
        // what was read, and a lone trailing byte is left unread. The terminator itself is
        // consumed, and each char is read in the buffer's current byte order.
        while(bytebuffer.remaining() > 1 && (c = bytebuffer.getChar()) != 0)
        {
            sb.append(c);
        }
        String s = sb.toString();
        sb.setLength(0);
        return s;
    }

    /**
     * Writes each char as two bytes in the buffer's order, which is little-endian for every caller
     * here, with no length prefix and no terminator. Callers size their buffers at 2 bytes per
     * char.
     */
    private static void writeString(java.nio.ByteBuffer bytebuffer, String s)
    {
        char chars[] = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        for(int i = 0; i < chars.length; i++)
        {
            bytebuffer.putChar(chars[i]);
        }

    }

}
