/*
 * Builds little-endian binary messages for the game server and decodes the server's packets into
 * changes to the cell map, the per-slot player tables, chat, the leaderboard and the screens
 * reached through GameContext. Each send method allocates a ByteBuffer sized exactly for one
 * opcode byte plus its fields, with strings written as two bytes per char, and hands the backing
 * array to the network client. Incoming data enters through handleBytes, which reads one opcode
 * byte and either handles it inline or passes the rest of the buffer to a handler. The
 * world-update handlers share readString, readColor and toColor. The static protocolVersion, set
 * by opcode 98, selects field widths and gates every world update, so that packet must arrive
 * before any cell can appear.
 */
package pw.mirivia.http;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pw.mirivia.cell.Cell;
import pw.mirivia.cell.CellMap;
import pw.mirivia.cell.CellType;
import pw.mirivia.cell.PlayerCell;
import pw.mirivia.core.CellTextures;
import pw.mirivia.core.DeviceInfo;
import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.config.GameMode;
import pw.mirivia.config.ServerSettings;
import pw.mirivia.nicklists.Clan;
import pw.mirivia.nicklists.PlayerSkin;
import pw.mirivia.pvp.ClientScreen;
import pw.mirivia.resources.ColorPalette;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.game.GameScreen;

public final class PacketCodec
{
  /**
   * Starts at 9, and every world-state handler returns early while this is 10 or less, so cell
   * packets are dropped until opcode 98 stores the server's version. Versions 12, 14, 15, 17, 18
   * and 19 each change a field width or add a field in the cell records, and later reads depend on
   * those choices.
   */
  private static byte protocolVersion = 9;
  /**
   * Last pointer position sent; sendMouse compares against this pair to skip resending an
   * unchanged position. Both start at 0, so a first call with (0, 0) sends nothing.
   */
  private static float lastMouseX = 0.0F;
  private static float lastMouseY = 0.0F;

  /**
   * Sends opcode 0 with the nickname, the join data and the token, separated by the literal
   * ':::::', then hides the game overlay. When a challenge is enabled but not completed, it also
   * sends a challenge marker. An extra string that is null or empty is left out, but both
   * separators are always written, so the message always has three separated fields.
   */
  public static void sendNickname(String paramString1, String paramString2, String paramString3)
  {
    // An empty nickname is replaced by a default name, with a different one on Android, so the
    // name field is never empty on the wire.
    if (paramString1.length() == 0)
    {
      paramString1 = "Player";
      if (DeviceInfo.isAndroid())
        paramString1 = "Android Player";
    }
    // Size is one opcode byte, plus two bytes per name char, plus 20 bytes for the two five-char
    // separators. Example: 'Player' gives 1 + 12 + 20 = 33 bytes, and join data 'abc' adds 6 more.
    int i = 1 + (paramString1.length() << 1) + (5 << 2);
    // Each optional string adds its bytes only under the same condition as its write below, so the
    // array is filled exactly with no trailing padding.
    if ((paramString2 != null) && (paramString2.length() != 0))
      i += (paramString2.length() << 1);
    if ((paramString3 != null) && (paramString3.length() != 0))
      i += (paramString3.length() << 1);
    ByteBuffer localByteBuffer = ByteBuffer.allocate(i);
    // Little-endian order makes writeString emit each char low byte first, matching the ints
    // written by the other send methods.
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)0);
    writeString(localByteBuffer, paramString1);
    writeString(localByteBuffer, ":::::");
    if ((paramString2 != null) && (paramString2.length() != 0))
      writeString(localByteBuffer, paramString2);
    writeString(localByteBuffer, ":::::");
    if ((paramString3 != null) && (paramString3.length() != 0))
      writeString(localByteBuffer, paramString3);
    GameContext.getNetworkClient().send(localByteBuffer.array());
    GameScreen localGameScreen = GameContext.getScreens().getGameScreen();
    if (localGameScreen != null)
      localGameScreen.setOverlayVisible(false);
    // Sent only while playing with an enabled, unfinished challenge. Opcode byte -10 is unsigned
    // 246, and it is followed by the int 1, five bytes in all.
    if ((GameContext.getScreens().isPlaying()) && (GameContext.getSettings().isChallengeEnabled()) && (!GameContext.getSettings().isChallengeCompleted()))
    {
      ByteBuffer localByteBuffer2 = ByteBuffer.allocate(5);
      localByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
      localByteBuffer2.put((byte)-10);
      localByteBuffer2.putInt(1);
      GameContext.getNetworkClient().send(localByteBuffer2.array());
      Gdx.app.log("Challenge", "We have sent the challenge marker");
    }
  }

  /**
   * This and the other parameterless sendOpcodeN methods send a lone opcode byte with no payload,
   * so the byte value alone is the whole message.
   */
  public static void sendOpcode1()
  {
    byte[] arrayOfByte = { 1 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode37()
  {
    byte[] arrayOfByte = { 37 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  /**
   * Same one-byte form as the other parameterless senders, but it also hides the game overlay in
   * the same way as sendNickname.
   */
  public static void sendOpcode2()
  {
    byte[] arrayOfByte = { 2 };
    GameContext.getNetworkClient().send(arrayOfByte);
    GameScreen localGameScreen = GameContext.getScreens().getGameScreen();
    if (localGameScreen != null)
      localGameScreen.setOverlayVisible(false);
  }

  /**
   * Puts protocolVersion back to its start value of 9, which blocks world updates again until the
   * next opcode 98 arrives.
   */
  public static void resetProtocolVersion(byte paramByte)
  {
    protocolVersion = 9;
  }

  /**
   * Opcode 77 followed only by the string's chars, so the buffer is 1 + 2 × length bytes. Case 97
   * of handleBytes uses this to send the start code right after the nickname.
   */
  public static void sendOpcode77(String paramString)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(1 + (paramString.length() << 1));
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)77);
    writeString(localByteBuffer, paramString);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  public static void sendOpcode15()
  {
    byte[] arrayOfByte = { 15 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  /**
   * Sends opcode 16 with both coordinates rounded up to whole numbers and stored as doubles, then
   * a zero int: 1 + 8 + 8 + 4 = 21 bytes.
   */
  public static void sendMouse(float paramFloat1, float paramFloat2)
  {
    // The check compares the raw floats, not the rounded values, so 10.2 followed by 10.4 sends
    // two messages even though both round to 11.
    if ((paramFloat1 == lastMouseX) && (lastMouseY == paramFloat2))
      return;
    lastMouseX = paramFloat1;
    lastMouseY = paramFloat2;
    ByteBuffer localByteBuffer = ByteBuffer.allocate(21);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)16);
    // Math.ceil rounds toward positive infinity, so 10.2 becomes 11.0 and -10.8 becomes -10.0.
    localByteBuffer.putDouble(Math.ceil(paramFloat1));
    localByteBuffer.putDouble(Math.ceil(paramFloat2));
    localByteBuffer.putInt(0);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  public static void sendOpcode17()
  {
    byte[] arrayOfByte = { 17 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode18()
  {
    byte[] arrayOfByte = { 18 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode19()
  {
    byte[] arrayOfByte = { 19 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode21()
  {
    byte[] arrayOfByte = { 21 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode22()
  {
    byte[] arrayOfByte = { 22 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode23()
  {
    byte[] arrayOfByte = { 23 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode24()
  {
    byte[] arrayOfByte = { 24 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode25()
  {
    byte[] arrayOfByte = { 25 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  public static void sendOpcode26()
  {
    byte[] arrayOfByte = { 26 };
    GameContext.getNetworkClient().send(arrayOfByte);
  }

  /**
   * Opcode 78, a four-byte little-endian int and then the string, which gives 5 + 2 × length
   * bytes.
   */
  public static void sendOpcode78(int paramInt, String paramString)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(5 + (paramString.length() << 1));
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)78);
    localByteBuffer.putInt(paramInt);
    writeString(localByteBuffer, paramString);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * Only the low eight bits of the int reach the wire: 300 is sent as 44 and -1 as 255.
   */
  public static void sendOpcode79(int paramInt)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(2);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)79);
    localByteBuffer.put((byte)paramInt);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * Chat messages use opcode 99 with a fixed flag byte of 1 before the text, so the size is 2 + 2
   * × length bytes.
   */
  public static void sendChat(String paramString)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(2 + (paramString.length() << 1));
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)99);
    localByteBuffer.put((byte)1);
    writeString(localByteBuffer, paramString);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * Posts the current position as a '**coords:x,y' chat line and then closes the chat input. It
   * uses the camera position when the player has no cells or is spectating, and the centre of the
   * player's cells otherwise. Without a client screen, nothing is sent.
   */
  public static void sendCoordinatesToChat()
  {
    int i;
    int j;
    ClientScreen localClientScreen = GameContext.getScreens().getClientScreen();
    if (localClientScreen != null)
    {
      // World y grows downwards on the server, so it is flipped against the map bounds
      float f = localClientScreen.getCellMap().getBounds().getHeight() + localClientScreen.getCellMap().getBounds().getY();
      if ((PlayerCell.hasNoCells()) || (localClientScreen.isSpectating()))
      {
        OrthographicCamera localOrthographicCamera = GameContext.getRenderer().getCamera();
        i = (int)localOrthographicCamera.position.x;
        // Example: with a bounds y of 0 and a height of 1000, a camera y of 250 is reported as
        // 750. The casts truncate toward zero, so 12.9 becomes 12.
        j = (int)(f - localOrthographicCamera.position.y);
      }
      else
      {
        i = (int)PlayerCell.getCenter().x;
        j = (int)(f - PlayerCell.getCenter().y);
      }
      StringBuilder localStringBuilder = new StringBuilder("**coords:").append(i).append(",").append(j).append(Strings.CHAT_END.get());
      String str = localStringBuilder.toString();
      sendChat(str);
      GameContext.getControls().closeChatInput();
    }
  }

  /**
   * Sends '!team', then the argument, then the CHAT_END text as an ordinary chat message. No space
   * is inserted after '!team', so any separator must be part of the argument.
   */
  public static void sendTeamCommand(String paramString)
  {
    String str = new StringBuilder("!team").append(paramString).append(Strings.CHAT_END.get()).toString();
    sendChat(str);
    GameContext.getControls().closeChatInput();
  }

  /**
   * Packs seven decimal digits into one int, with the first argument the most significant:
   * (2,7,0,0,0,0,1) becomes 2,700,001. The first argument is multiplied by a million without a
   * bound, so a value above 9 spills into further leading digits, which is how handleDigitCode
   * reads the millions part back.
   */
  public static void sendDigitCode(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(5);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    int i = paramInt7 + paramInt6 * 10 + paramInt5 * 100 + paramInt4 * 1000 + paramInt3 * 10000 + paramInt2 * 100000 + paramInt1 * 1000000;
    // Opcode byte -110 is unsigned 146, the same value that handleBytes routes to handleDigitCode.
    localByteBuffer.put((byte)-110);
    localByteBuffer.putInt(i);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * -9 is unsigned 247, which matches the method name. The int follows in little-endian order.
   */
  public static void sendOpcode247(int paramInt)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(5);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)-9);
    localByteBuffer.putInt(paramInt);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * -8 is unsigned 248, followed by the full four-byte int.
   */
  public static void sendOpcode248(int paramInt)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(5);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)-8);
    localByteBuffer.putInt(paramInt);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * -7 is unsigned 249. Only the low byte of the argument is sent, so 256 arrives as 0.
   */
  public static void sendOpcode249(int paramInt)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(2);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)-7);
    localByteBuffer.put((byte)paramInt);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * -3 is unsigned 253, followed by the fixed byte 10.
   */
  public static void sendOpcode253()
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(2);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)-3);
    localByteBuffer.put((byte)10);
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * Opcode -2 (unsigned 254) followed by an int parsed from the string that the call below
   * returns. The settings flag chooses which of the two arguments is passed. Integer.parseInt
   * throws NumberFormatException if that string is not a decimal int, and nothing in this method
   * catches it.
   */
  public static void sendOpcode254()
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(5);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)-2);
    if (GameContext.getSettings().useAlternateKey())
      localByteBuffer.putInt(Integer.parseInt(com.badlogic.gdx.c.a.b.b.b("-3k9=8wsa")));
    else
      localByteBuffer.putInt(Integer.parseInt(com.badlogic.gdx.c.a.b.b.b("-3k9=9wsa")));
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * Opcode -1 (unsigned 255) built the same way as sendOpcode254, with the settings flag again
   * choosing between two arguments. A non-numeric result throws out of this method.
   */
  public static void sendOpcode255()
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocate(5);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.put((byte)-1);
    if (GameContext.getSettings().useAlternateKey())
      localByteBuffer.putInt(Integer.parseInt(com.badlogic.gdx.c.a.b.b.b("@>_<@<5<@<?_?>")));
    else
      localByteBuffer.putInt(Integer.parseInt(com.badlogic.gdx.c.a.b.b.b("@>_<@<5<@<@_@>")));
    GameContext.getNetworkClient().send(localByteBuffer.array());
  }

  /**
   * Decodes one received packet. It reads the opcode byte at the buffer's position and either
   * handles it inline or passes the buffer, now positioned just after the opcode, to a handler
   * that consumes the rest. Any exception, such as BufferUnderflowException from a short packet or
   * a parse error, is caught and logged. That abandons the rest of the packet but keeps every
   * change already applied.
   */
  static void handleBytes(ByteBuffer paramByteBuffer)
  {
    // Empty packets are dropped before the try, so the first get() below always has a byte to
    // read.
    if (!paramByteBuffer.hasRemaining())
      return;
    try
    {
      // Packets prefixed with 0xF0 carry a 4-byte header before the opcode
      if ((paramByteBuffer.array()[0] & 0xFF) == 240)
        paramByteBuffer.position(5 + paramByteBuffer.position());
      // Opcodes are compared as signed bytes, so values above 127 appear as negatives: -126 is
      // 130, -110 is 146, -105 is 151, -104 is 152, -96 is 160, -85 is 171, -79 is 177, -78 is
      // 178, -76 is 180 and -56 is 200.
      switch (paramByteBuffer.get())
      {
      case -126:
        handleOpcode130(paramByteBuffer);
        break;
      case -110:
        handleDigitCode(paramByteBuffer);
        break;
      case -105:
        handleOpcode151(paramByteBuffer);
        break;
      case -104:
        // Marks the challenge held in settings as completed in the profile, keyed by its id as a
        // decimal string and carrying the settings' challenge data, and only then asks settings
        // for the next challenge.
        GameContext.getProfile().completeChallenge(Integer.valueOf(GameContext.getSettings().getChallengeId()).toString(), GameContext.getSettings().getChallengeData());
        GameContext.getSettings().requestChallenge();
        Gdx.app.log("Challenge", "Current challenge has been completed");
        Gdx.app.log("Challenge", "We have requested new challenge info");
        break;
      case -96:
        handleChatColors(paramByteBuffer);
        break;
      case -85:
        handleOpcode171(paramByteBuffer);
        break;
      case -79:
        handleDqTimer(paramByteBuffer);
        break;
      case -78:
        handleDqTimerReset(paramByteBuffer);
        break;
      case -76:
        handleKeyValues(paramByteBuffer);
        break;
      case -56:
        handleServerSettings(paramByteBuffer);
        // Returns instead of breaking. Nothing follows the switch, so the effect is the same.
        return;
      case 6:
        // Table of slot id to colour index, three bytes per record (unsigned short, unsigned
        // byte), read until the packet ends. Records for slot 0 are read but not stored.
        while (paramByteBuffer.hasRemaining())
        {
          int i = paramByteBuffer.getShort() & 0xFFFF;
          int j = paramByteBuffer.get() & 0xFF;
          if (i > 0)
            GameContext.getNetworkClient().setColorIndex(i, j);
        }
        break;
      case 7:
        // Same form as the colour table but with a four-byte skin id, so each record is six bytes.
        // Slot 0 is again read and skipped.
        while (paramByteBuffer.hasRemaining())
        {
          int i = paramByteBuffer.getShort() & 0xFFFF;
          int j = paramByteBuffer.getInt();
          if (i > 0)
            GameContext.getNetworkClient().setSkinId(i, j);
        }
        break;
      case 8:
      {
        // Full world update. The sections come in a fixed order and each is consumed even when its
        // data is not applied: eat pairs, food, viruses, slot names, slot skins, slot colours,
        // slot tags, players up to a zero id, then removals. Reading any section at the wrong
        // width shifts every later field, so the version checks must match the server's layout.
        GameContext.getNetworkClient().onWorldUpdate();
        // Ids already handled in this packet. The first record for an id wins, and later
        // duplicates are read but not applied. indexOf is a linear search, so n records cost about
        // n²/2 comparisons.
        ArrayList localArrayList = new ArrayList();
        CellMap localCellMap;
        // With a version of 10 or less, or with no map, nothing is read and the whole packet is
        // dropped.
        if ((protocolVersion > 10) && ((localCellMap = GameContext.getScreens().getCellMap()) != null))
        {
          HashMap localHashMap = new HashMap();
          int i = 0;
          // The width of the eat-pair count depends on the version: four bytes from 18 up, a
          // signed two-byte short at exactly 17, and four bytes below 17. A short count above
          // 32767 reads as negative, and the loop then does not run.
          if (protocolVersion >= 18)
            i = paramByteBuffer.getInt();
          if (protocolVersion == 17)
            i = paramByteBuffer.getShort();
          if (protocolVersion < 17)
            i = paramByteBuffer.getInt();
          for (int j = 0; j < i; j++)
          {
            // Each pair is the eater id followed by the eaten id. A pair in which either cell is
            // unknown is consumed and ignored.
            Cell localCell1 = localCellMap.getCell(paramByteBuffer.getInt());
            Cell localCell2 = localCellMap.getCell(paramByteBuffer.getInt());
            if ((localCell1 != null) && (localCell2 != null))
            {
              localCell2.setEater(localCell1);
              // The eater is recorded as the killer only when the eaten cell belonged to the
              // player and the player has exactly one cell.
              if ((localCell2.isOwn()) && (PlayerCell.getCellCount() == 1))
                PlayerCell.setKiller(localCell1);
            }
          }
          int k = paramByteBuffer.getInt();
          if (k > 0)
            for (int m = 0; m < k; m++)
            {
              // Food record: int id, type byte, x and y as unsigned shorts, size as an unsigned
              // byte and a palette index byte, 11 bytes in all.
              int n = paramByteBuffer.getInt();
              byte b1 = paramByteBuffer.get();
              short s1 = paramByteBuffer.getShort();
              short s2 = paramByteBuffer.getShort();
              float f1 = s1 & 0xFFFF;
              // Y is flipped against the map bounds: with a bounds y of 0 and a height of 1000, a
              // raw 250 becomes 750. The masks read both coordinates in the range 0 to 65535.
              float f2 = localCellMap.getBounds().getHeight() + localCellMap.getBounds().getY() - (s2 & 0xFFFF);
              float f3 = paramByteBuffer.get() & 0xFF;
              // The byte indexes ColorPalette, and toColor packs the returned RGB triple with full
              // alpha.
              int[] arrayOfInt = ColorPalette.getRgb(paramByteBuffer.get() & 0xFF);
              Color localColor = toColor(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2]);
              if (localArrayList.indexOf(Integer.valueOf(n)) == -1)
              {
                localArrayList.add(Integer.valueOf(n));
                Cell localCell = localCellMap.findCell(n, CellType.fromByte(b1));
                // Unknown ids get a new unnamed cell. Known ids are moved, resized, retyped and
                // have their name cleared.
                if (localCell == null)
                {
                  new Cell(n, f1, f2, false, f3, localColor, CellType.fromByte(b1), "");
                }
                else
                {
                  localCell.moveTo(f1, f2);
                  localCell.setSize(f3);
                  localCell.setType(CellType.fromByte(b1));
                  localCell.setName("");
                }
              }
            }
          int i1 = paramByteBuffer.getInt();
          if (i1 > 0)
            for (int i2 = 0; i2 < i1; i2++)
            {
              // Virus record: int id, x, y and size as unsigned shorts, a skin int from version
              // 14, a palette index, a flags byte whose 0x10 bit gives the agitated state, a
              // skipped short and a name string.
              int i3 = paramByteBuffer.getInt();
              short s1 = paramByteBuffer.getShort();
              short s2 = paramByteBuffer.getShort();
              float f1 = s1 & 0xFFFF;
              float f2 = localCellMap.getBounds().getHeight() + localCellMap.getBounds().getY() - (s2 & 0xFFFF);
              float f3 = paramByteBuffer.getShort() & 0xFFFF;
              int i4 = 0;
              if (protocolVersion >= 14)
                i4 = paramByteBuffer.getInt();
              int[] arrayOfInt = ColorPalette.getRgb(paramByteBuffer.get() & 0xFF);
              Color localColor = toColor(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2]);
              boolean bool = (paramByteBuffer.get() & 0x10) != 0;
              paramByteBuffer.getShort();
              String str = readString(paramByteBuffer);
              if (localArrayList.indexOf(Integer.valueOf(i3)) == -1)
              {
                localArrayList.add(Integer.valueOf(i3));
                Cell localCell;
                // Both the lookup and the creation use CellType.VIRUS here, whatever the flags
                // say.
                if ((localCell = localCellMap.findCell(i3, CellType.VIRUS)) == null)
                {
                  // A custom skin named in the cell's skin info takes priority. Otherwise a
                  // positive server skin id is loaded through the nick list entry for the name
                  // when there is one, or by id.
                  if ((localCell = new Cell(i3, f1, f2, bool, f3, localColor, CellType.VIRUS, str)).getSkinInfo().hasCustomSkin())
                  {
                    GameContext.getSkinLoader().loadCustomSkin(localCell.getSkinInfo().getSkinName(), localCell.getSkinInfo().getSkinFlag());
                  }
                  else if (i4 > 0)
                  {
                    if (localCell.getType() == CellType.PLAYER)
                    {
                      PlayerSkin localPlayerSkin1;
                      if ((localPlayerSkin1 = GameContext.getNickList().findByNick(str)) != null)
                      {
                        // A nick list entry whose skin id differs from the server's is updated to
                        // the new id and logged before the skin is loaded, so the list follows
                        // skin changes.
                        if (localPlayerSkin1.getSkinId() == i4)
                        {
                          GameContext.getSkinLoader().loadSkin(localPlayerSkin1, false);
                        }
                        else
                        {
                          localPlayerSkin1.setSkinId(i4);
                          Gdx.app.log("Skin updated", new StringBuilder("Player ").append(localPlayerSkin1.getNick()).append(" changed skin to ").append(i4).toString());
                          GameContext.getSkinLoader().loadSkin(localPlayerSkin1, false);
                        }
                      }
                      else
                      {
                        GameContext.getSkinLoader().loadSkinById(i4, false);
                      }
                    }
                    else
                    {
                      GameContext.getSkinLoader().loadSkinById(i4, false);
                    }
                  }
                  PlayerSkin localPlayerSkin2;
                  if ((localCell.getType() == CellType.PLAYER) && ((localPlayerSkin2 = GameContext.getNickList().findByNick(str)) != null))
                    GameContext.getSkinLoader().loadAccessory(localPlayerSkin2.getAccessory(), false);
                }
                else
                {
                  localCell.moveTo(f1, f2);
                  localCell.setSize(f3);
                  localCell.setType(CellType.VIRUS);
                  localCell.setName(str);
                  localCell.setAgitated(bool);
                }
                // These lines reset every per-player mark, so a cell that was a player before
                // drops its old team, tag, owner and effect values.
                localCell.setDual(false);
                localCell.setAgitated(bool);
                localCell.setRoyaleMarked(false);
                localCell.setTag(0);
                localCell.setDefender(false);
                localCell.setTeam(0);
                localCell.setOwned(false);
                localCell.setEffect(0);
                if (localCell.getType() == CellType.VIRUS)
                {
                  // In SPACEINVADERS rooms, an unnamed virus larger than 158 gets the fixed skin
                  // 24927. The continue skips the setColor call at the end of the record.
                  if ((localCell.getSize() > 158.0F) && (localCell.getName().length() == 0) && (GameContext.getNetworkClient().getRoom().getMode() == GameMode.SPACEINVADERS))
                  {
                    localCell.setSkin(24927);
                    continue;
                  }
                  // With no server skin, rooms other than ONESHOT get one of two fixed skins,
                  // chosen by mass with a cut-off at 200, plus the virus texture. ONESHOT rooms
                  // only get their own texture. Each of these paths continues, so the colour is
                  // not updated.
                  if (i4 == 0)
                  {
                    if (GameContext.getNetworkClient().getRoom().getMode() != GameMode.ONESHOT)
                    {
                      int i5 = 63895;
                      if (localCell.getMass() >= 200)
                        i5 = 282566;
                      localCell.setSkin(i5);
                      localCell.setTexture(CellTextures.virus);
                      continue;
                    }
                    localCell.setTexture(CellTextures.oneShotVirus);
                    continue;
                  }
                  localCell.setSkin(i4);
                }
                else if ((localCell.isOwn()) && (GameContext.getProfile().getSkinOverrideTime() > 0L))
                {
                  // The profile override lasts 300000 ms, which is five minutes after it was set.
                  // During that window the server skin is ignored for the player's own cells. The
                  // exact nick match is applied first, and a clan whose prefix starts the
                  // lower-cased name then replaces it.
                  if (System.currentTimeMillis() - GameContext.getProfile().getSkinOverrideTime() < 300000L)
                  {
                    for (int i6 = 0; i6 < GameContext.getProfile().getSkins().size; i6++)
                    {
                      PlayerSkin localPlayerSkin3 = (PlayerSkin)GameContext.getProfile().getSkins().get(i6);
                      if (localPlayerSkin3.getNick().equals(localCell.getName()))
                      {
                        localCell.setSkin(localPlayerSkin3.getSkinId());
                        break;
                      }
                    }
                    for (int i7 = 0; i7 < GameContext.getProfile().getClans().size; i7++)
                    {
                      Clan localClan = (Clan)GameContext.getProfile().getClans().get(i7);
                      if (localCell.getName().toLowerCase().startsWith(localClan.getPrefix()))
                      {
                        localCell.setSkin(localClan.getSkinId());
                        break;
                      }
                    }
                  }
                  else
                  {
                    // Once the window has passed, the time is cleared to 0 so later updates use
                    // the server skin again. This record itself sets no skin.
                    GameContext.getProfile().setSkinOverrideTime(0L);
                  }
                }
                else
                  localCell.setSkin(i4);
                // Only non-virus cells, and viruses with a server skin id, reach this colour
                // update.
                localCell.setColor(localColor);
              }
            }
          // Slot name table: an unsigned short count, then a slot id and a name per entry. Empty
          // names and slot 0 are read but not stored.
          int i8 = paramByteBuffer.getShort() & 0xFFFF;
          if (i8 > 0)
            for (int i9 = 0; i9 < i8; i9++)
            {
              int i10 = paramByteBuffer.getShort() & 0xFFFF;
              String str = readString(paramByteBuffer);
              if ((i10 > 0) && (str.length() > 0))
                GameContext.getNetworkClient().setName(i10, str);
            }
          // Slot skin table: a count, then a slot id and an int skin id per entry, stored for the
          // player records that follow.
          int i11 = paramByteBuffer.getShort() & 0xFFFF;
          if (i11 > 0)
            for (int i12 = 0; i12 < i11; i12++)
            {
              int i13 = paramByteBuffer.getShort() & 0xFFFF;
              int i14 = paramByteBuffer.getInt();
              if (i13 > 0)
                GameContext.getNetworkClient().setSkinId(i13, i14);
            }
          // Slot colour table: a count, then a slot id and a palette index byte per entry.
          int i15 = paramByteBuffer.getShort() & 0xFFFF;
          if (i15 > 0)
            for (int i16 = 0; i16 < i15; i16++)
            {
              int i17 = paramByteBuffer.getShort() & 0xFFFF;
              int i18 = paramByteBuffer.get() & 0xFF;
              if (i17 > 0)
                GameContext.getNetworkClient().setColorIndex(i17, i18);
            }
          // The slot tag table is kept only for this packet, in localHashMap, and is read by the
          // player section below.
          int i19 = paramByteBuffer.getShort() & 0xFFFF;
          if (i19 > 0)
            for (int i20 = 0; i20 < i19; i20++)
            {
              int i21 = paramByteBuffer.getShort() & 0xFFFF;
              int i22 = paramByteBuffer.getInt();
              if (i21 > 0)
                localHashMap.put(i21, i22);
            }
          int i23;
          // Player records continue until an id of 0. Each record carries x, y and size as
          // unsigned shorts, a flags byte, a slot id, an effect byte from version 19 and a name.
          // Skin, tag and colour come from the slot tables rather than from the record.
          while ((i23 = paramByteBuffer.getInt()) != 0)
          {
            short s1 = paramByteBuffer.getShort();
            short s2 = paramByteBuffer.getShort();
            float f1 = s1 & 0xFFFF;
            float f2 = localCellMap.getBounds().getHeight() + localCellMap.getBounds().getY() - (s2 & 0xFFFF);
            float f3 = paramByteBuffer.getShort() & 0xFFFF;
            int i24 = 0;
            int i25 = 0;
            byte b1 = paramByteBuffer.get();
            // Flag bits: 0x10 means agitated and 0x20 means the player's own cell. 0x02, 0x04 and
            // 0x08 announce 4, 8 and 16 extra bytes that are skipped. Several of these bits can be
            // set together, and each skip is applied.
            boolean bool1 = (b1 & 0x10) != 0;
            if ((b1 & 0x2) != 0)
              paramByteBuffer.position(paramByteBuffer.position() + 4);
            if ((b1 & 0x4) != 0)
              paramByteBuffer.position(paramByteBuffer.position() + 8);
            if ((b1 & 0x8) != 0)
              paramByteBuffer.position(paramByteBuffer.position() + 16);
            boolean bool2 = (b1 & 0x20) != 0;
            boolean bool3 = false;
            // 0x40 and 0x80 change meaning with the room mode. 0x40 is the dual mark in DUAL and
            // DUAL_ARENA and picks team 1 in TEAMBASEDEFEND. 0x80 is the royale mark in
            // BATTLEROYALE and the defender mark in TEAMBASEDEFEND.
            if ((GameContext.getNetworkClient().getRoom().getMode() == GameMode.DUAL) || (GameContext.getNetworkClient().getRoom().getMode() == GameMode.DUAL_ARENA))
              bool3 = (b1 & 0x40) != 0;
            boolean bool4 = false;
            if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.BATTLEROYALE)
              bool4 = (b1 & 0x80) != 0;
            boolean bool5 = false;
            if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
              bool5 = (b1 & 0x80) != 0;
            int i26 = 0;
            // Team is 0 outside TEAMBASEDEFEND. Inside it, the team is 1 when 0x40 is set and 2
            // otherwise.
            if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
            {
              i26 = 2;
              if ((b1 & 0x40) != 0)
                i26 = 1;
            }
            int i27;
            // Slot 0 means no slot, so skin and tag stay 0. A slot missing from the skin map or
            // from the tag table also yields 0.
            if ((i27 = paramByteBuffer.getShort() & 0xFFFF) > 0)
            {
              NetworkClient localNetworkClient1 = GameContext.getNetworkClient();
              int i28 = 0;
              if (localNetworkClient1.skinIds.get(i27) != null)
                i28 = ((Integer)localNetworkClient1.skinIds.get(i27)).intValue();
              i25 = i28;
              if ((localHashMap.size() > 0) && (localHashMap.get(i27) != null))
                i24 = ((Integer)localHashMap.get(i27)).intValue();
            }
            NetworkClient localNetworkClient2 = GameContext.getNetworkClient();
            int i29 = 0;
            // The colour lookup also runs for slot 0, and a slot with no entry gets palette index
            // 0.
            if (localNetworkClient2.colorIndices.get(i27) != null)
              i29 = ((Integer)localNetworkClient2.colorIndices.get(i27)).intValue();
            int[] arrayOfInt = ColorPalette.getRgb(i29);
            Color localColor = toColor(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2]);
            byte b2 = 0;
            if (protocolVersion >= 19)
              b2 = paramByteBuffer.get();
            String str;
            // A name that is a single space is kept as sent. Any other name, including an empty
            // one, is replaced by the slot's stored name when the slot id is positive.
            if ((!(str = readString(paramByteBuffer)).equals(" ")) && (i27 > 0))
              str = GameContext.getNetworkClient().getName(i27);
            if (localArrayList.indexOf(Integer.valueOf(i23)) == -1)
            {
              localArrayList.add(Integer.valueOf(i23));
              Cell localCell;
              if ((localCell = localCellMap.findCell(i23, CellType.PLAYER)) == null)
              {
                // For a new cell, the own flag decides between a PlayerCell and a plain Cell.
                if (bool2)
                  localCell = new PlayerCell(i23, f1, f2, bool1, f3, localColor, str);
                else
                  localCell = new Cell(i23, f1, f2, bool1, f3, localColor, CellType.PLAYER, str);
                if (localCell.getSkinInfo().hasCustomSkin())
                {
                  GameContext.getSkinLoader().loadCustomSkin(localCell.getSkinInfo().getSkinName(), localCell.getSkinInfo().getSkinFlag());
                }
                else if (i25 > 0)
                {
                  if (localCell.getType() == CellType.PLAYER)
                  {
                    PlayerSkin localPlayerSkin1;
                    if ((localPlayerSkin1 = GameContext.getNickList().findByNick(str)) != null)
                    {
                      if (localPlayerSkin1.getSkinId() == i25)
                      {
                        GameContext.getSkinLoader().loadSkin(localPlayerSkin1, bool2);
                      }
                      else
                      {
                        localPlayerSkin1.setSkinId(i25);
                        Gdx.app.log("Skin updated", new StringBuilder("Player ").append(localPlayerSkin1.getNick()).append(" changed skin to ").append(i25).toString());
                        GameContext.getSkinLoader().loadSkin(localPlayerSkin1, bool2);
                      }
                    }
                    else
                    {
                      GameContext.getSkinLoader().loadSkinById(i25, bool2);
                    }
                  }
                  else
                  {
                    GameContext.getSkinLoader().loadSkinById(i25, bool2);
                  }
                }
                PlayerSkin localPlayerSkin2;
                if ((localCell.getType() == CellType.PLAYER) && ((localPlayerSkin2 = GameContext.getNickList().findByNick(str)) != null))
                {
                  // Only the player's own cells can set the player's accessory, and only while it
                  // is still 0. After that, later cells just load their accessory.
                  if ((bool2) && (PlayerCell.getOwnAccessory() == 0))
                    PlayerCell.setOwnAccessory(localPlayerSkin2.getAccessory());
                  GameContext.getSkinLoader().loadAccessory(localPlayerSkin2.getAccessory(), bool2);
                }
              }
              else
              {
                localCell.moveTo(f1, f2);
                localCell.setSize(f3);
                localCell.setType(CellType.PLAYER);
                localCell.setName(str);
                localCell.setAgitated(bool1);
              }
              localCell.setDual(bool3);
              localCell.setAgitated(bool1);
              localCell.setRoyaleMarked(bool4);
              localCell.setTag(i24);
              localCell.setDefender(bool5);
              localCell.setTeam(i26);
              localCell.setOwned(bool2);
              localCell.setEffect(b2);
              // refresh runs after every flag of this record has been set, so it sees the record's
              // full state.
              if (localCell.getType() == CellType.PLAYER)
                localCell.refresh();
              if (localCell.getType() == CellType.VIRUS)
              {
                if ((localCell.getSize() > 158.0F) && (localCell.getName().length() == 0) && (GameContext.getNetworkClient().getRoom().getMode() == GameMode.SPACEINVADERS))
                {
                  localCell.setSkin(24927);
                  continue;
                }
                if (i25 == 0)
                {
                  if (GameContext.getNetworkClient().getRoom().getMode() != GameMode.ONESHOT)
                  {
                    int i30 = 63895;
                    if (localCell.getMass() >= 200)
                      i30 = 282566;
                    localCell.setSkin(i30);
                    localCell.setTexture(CellTextures.virus);
                    continue;
                  }
                  localCell.setTexture(CellTextures.oneShotVirus);
                  continue;
                }
                localCell.setSkin(i25);
              }
              else if ((localCell.isOwn()) && (GameContext.getProfile().getSkinOverrideTime() > 0L))
              {
                if (System.currentTimeMillis() - GameContext.getProfile().getSkinOverrideTime() < 300000L)
                {
                  for (int i31 = 0; i31 < GameContext.getProfile().getSkins().size; i31++)
                  {
                    PlayerSkin localPlayerSkin3 = (PlayerSkin)GameContext.getProfile().getSkins().get(i31);
                    if (localPlayerSkin3.getNick().equals(localCell.getName()))
                    {
                      localCell.setSkin(localPlayerSkin3.getSkinId());
                      break;
                    }
                  }
                  for (int i32 = 0; i32 < GameContext.getProfile().getClans().size; i32++)
                  {
                    Clan localClan = (Clan)GameContext.getProfile().getClans().get(i32);
                    if (localCell.getName().toLowerCase().startsWith(localClan.getPrefix()))
                    {
                      localCell.setSkin(localClan.getSkinId());
                      break;
                    }
                  }
                }
                else
                {
                  GameContext.getProfile().setSkinOverrideTime(0L);
                }
              }
              else
                localCell.setSkin(i25);
              localCell.setColor(localColor);
            }
          }
          int i33 = paramByteBuffer.getInt();
          // Removal list: an int count, then the cell ids. Each known cell shrinks to size 0
          // rather than being dropped at once, and unknown ids are skipped.
          for (int i34 = 0; i34 < i33; i34++)
          {
            Cell localCell;
            if ((localCell = localCellMap.getCell(paramByteBuffer.getInt())) != null)
              localCell.shrinkTo(0.0F);
          }
        }
        break;
      }
      case 9:
      {
        int i;
        // Forgets one slot id. An empty payload or slot 0 does nothing.
        if ((paramByteBuffer.hasRemaining()) && ((i = paramByteBuffer.getShort() & 0xFFFF) > 0))
          GameContext.getNetworkClient().removeId(i);
        break;
      }
      case 10:
        handleNames(paramByteBuffer);
        break;
      case 11:
        handleNickUpdate(paramByteBuffer);
        break;
      case 12:
        handleCellUpdate(paramByteBuffer);
        break;
      case 13:
        handleFoodUpdate(paramByteBuffer);
        break;
      case 14:
        handleVirusList(paramByteBuffer);
        break;
      case 16:
        handleCellUpdateExtended(paramByteBuffer);
        break;
      case 17:
      case 21:
      case 32:
      case 96:
      case 100:
        break;
      case 20:
      {
        CellMap localCellMap = GameContext.getScreens().getCellMap();
        if (localCellMap != null)
        {
          // Clears every cell and the recorded killer, but only when a map exists.
          localCellMap.clear();
          PlayerCell.setKiller(null);
        }
        break;
      }
      case 37:
      {
        GameScreen localGameScreen = GameContext.getScreens().getGameScreen();
        if (localGameScreen != null)
        {
          String str1 = readString(paramByteBuffer);
          // The payload is a JSON object whose users, config and you values are turned into
          // strings. String.valueOf on a missing key gives the text 'null', not an empty string.
          HashMap localHashMap = (HashMap)new Json().fromJson(HashMap.class, str1);
          String str2 = String.valueOf(localHashMap.get("users"));
          String str3 = String.valueOf(localHashMap.get("config"));
          String str4 = "";
          try
          {
            str4 = String.valueOf(localHashMap.get("you"));
          }
          catch (Exception localException1)
          {
          }
          GameContext.getSession().setUsersInfo(str2, str3, str4);
        }
        break;
      }
      case 49:
        handleLeaderboard(paramByteBuffer);
        break;
      case 50:
      {
        GameScreen localGameScreen = GameContext.getScreens().getGameScreen();
        if (localGameScreen != null)
        {
          localGameScreen.getLeaderboard().clear();
          // Only a count of 3 is displayed, as three fractions for red, green and blue. 0.456
          // shows as 45% because the cast truncates. Any other count leaves the board cleared and
          // its floats unread.
          int k = paramByteBuffer.getInt();
          if (k == 3)
          {
            float f1 = paramByteBuffer.getFloat();
            float f2 = paramByteBuffer.getFloat();
            float f3 = paramByteBuffer.getFloat();
            localGameScreen.getLeaderboard().setName(0, Strings.RED.get() + ": " + (int)(f1 * 100.0F) + "%");
            localGameScreen.getLeaderboard().setName(1, Strings.GREEN.get() + ": " + (int)(f2 * 100.0F) + "%");
            localGameScreen.getLeaderboard().setName(2, Strings.BLUE.get() + ": " + (int)(f3 * 100.0F) + "%");
          }
        }
        break;
      }
      case 64:
      {
        CellMap localCellMap = GameContext.getScreens().getCellMap();
        if (localCellMap != null)
        {
          // Four doubles are narrowed to floats and passed to setBorder in the order received.
          float f4 = (float)paramByteBuffer.getDouble();
          float f5 = (float)paramByteBuffer.getDouble();
          float f6 = (float)paramByteBuffer.getDouble();
          float f7 = (float)paramByteBuffer.getDouble();
          localCellMap.setBorder(f4, f5, f6, f7);
        }
        break;
      }
      case 78:
        GameContext.getScreens().getClientScreen();
        // Records in settings that opcode 78 has arrived.
        GameContext.getSettings().setReceived78(true);
        break;
      case 88:
      {
        // A reason byte from 1 to 19 appends the matching text. Any other value leaves only the
        // kick prefix.
        byte b1 = paramByteBuffer.get();
        String str = Strings.YOU_HAVE_BEEN_KICKED.get() + ". ";
        if (b1 == 1)
          str = str + Strings.BAN_REASON_1.get();
        else if (b1 == 2)
          str = str + Strings.BAN_REASON_2.get();
        else if (b1 == 3)
          str = str + Strings.BAN_REASON_3.get();
        else if (b1 == 4)
          str = str + Strings.BAN_REASON_4.get();
        else if (b1 == 5)
          str = str + Strings.BAN_REASON_5.get();
        else if (b1 == 6)
          str = str + Strings.BAN_REASON_6.get();
        else if (b1 == 7)
          str = str + Strings.BAN_REASON_7.get();
        else if (b1 == 8)
          str = str + Strings.BAN_REASON_8.get();
        else if (b1 == 9)
          str = str + Strings.BAN_REASON_9.get();
        else if (b1 == 10)
          str = str + Strings.BAN_REASON_10.get();
        else if (b1 == 11)
          str = str + Strings.BAN_REASON_11.get();
        else if (b1 == 12)
          str = str + Strings.BAN_REASON_12.get();
        else if (b1 == 13)
          str = str + Strings.BAN_REASON_13.get();
        else if (b1 == 14)
          str = str + Strings.BAN_REASON_14.get();
        else if (b1 == 15)
          str = str + Strings.BAN_REASON_15.get();
        else if (b1 == 16)
          str = str + Strings.BAN_REASON_16.get();
        else if (b1 == 17)
          str = str + Strings.BAN_REASON_17.get();
        else if (b1 == 18)
          str = str + Strings.BAN_REASON_18.get();
        else if (b1 == 19)
          str = str + Strings.BAN_REASON_19.get();
        ClientScreen localClientScreen = GameContext.getScreens().getClientScreen();
        if (localClientScreen != null)
        {
          // The kicked flag is set before the message is shown, and only when a client screen
          // exists.
          GameContext.getSession().kicked = true;
          localClientScreen.showMessage(str, true);
        }
        break;
      }
      case 89:
      {
        // Local ban: a reason byte, then an optional short. A packet that ends after the reason
        // leaves the short at 0, because the underflow is caught.
        byte b1 = paramByteBuffer.get();
        short m = 0;
        try
        {
          m = paramByteBuffer.getShort();
        }
        catch (BufferUnderflowException localBufferUnderflowException)
        {
        }
        String str = Strings.YOU_HAVE_BEEN_BANNED_LOCAL.get() + ". ";
        if (b1 == 1)
          str = str + Strings.BAN_REASON_1.get();
        else if (b1 == 2)
          str = str + Strings.BAN_REASON_2.get();
        else if (b1 == 3)
          str = str + Strings.BAN_REASON_3.get();
        else if (b1 == 4)
          str = str + Strings.BAN_REASON_4.get();
        else if (b1 == 5)
          str = str + Strings.BAN_REASON_5.get();
        else if (b1 == 6)
          str = str + Strings.BAN_REASON_6.get();
        else if (b1 == 7)
          str = str + Strings.BAN_REASON_7.get();
        else if (b1 == 8)
          str = str + Strings.BAN_REASON_8.get();
        else if (b1 == 9)
          str = str + Strings.BAN_REASON_9.get();
        else if (b1 == 10)
          str = str + Strings.BAN_REASON_10.get();
        else if (b1 == 11)
          str = str + Strings.BAN_REASON_11.get();
        else if (b1 == 12)
          str = str + Strings.BAN_REASON_12.get();
        else if (b1 == 13)
          str = str + Strings.BAN_REASON_13.get();
        else if (b1 == 14)
          str = str + Strings.BAN_REASON_14.get();
        else if (b1 == 15)
          str = str + Strings.BAN_REASON_15.get();
        else if (b1 == 16)
          str = str + Strings.BAN_REASON_16.get();
        else if (b1 == 17)
          str = str + Strings.BAN_REASON_17.get();
        else if (b1 == 18)
          str = str + Strings.BAN_REASON_18.get();
        else if (b1 == 19)
          str = str + Strings.BAN_REASON_19.get();
        ClientScreen localClientScreen2 = GameContext.getScreens().getClientScreen();
        if (localClientScreen2 != null)
        {
          GameContext.getSession().kicked = true;
          // A positive short is passed to showBanMessage. Zero or a negative value shows a plain
          // message instead.
          if (m > 0)
            localClientScreen2.showBanMessage(str, m);
          else
            localClientScreen2.showMessage(str, true);
        }
        break;
      }
      case 90:
      {
        double d1 = paramByteBuffer.getDouble();
        double d2 = paramByteBuffer.getDouble();
        // The first double is divided by 60, then 1 is added, and the result is truncated to whole
        // minutes: 120 gives 3 and 90 gives 2 (2.5 truncated).
        double d3 = d1 / 60.0D + 1.0D;
        // The next two doubles are optional and are read in order only while bytes remain. When a
        // double is missing, its room option is left unchanged.
        if (paramByteBuffer.hasRemaining())
        {
          double d4 = paramByteBuffer.getDouble();
          GameContext.getNetworkClient().getRoom().setFirstOption((int)d4);
        }
        if (paramByteBuffer.hasRemaining())
        {
          double d5 = paramByteBuffer.getDouble();
          GameContext.getNetworkClient().getRoom().setSecondOption((int)d5);
        }
        GameContext.getNetworkClient().getRoom().setTimer((int)d2);
        GameContext.getNetworkClient().getRoom().setMinutes((int)d3);
        // When the buffer holds more than 69 bytes, an int is read at absolute index 70. This does
        // not move the position.
        if (paramByteBuffer.capacity() > 69)
        {
          int i = paramByteBuffer.getInt(70);
          GameContext.getNetworkClient().getRoom().setExtendedInfo(i);
        }
        break;
      }
      case 91:
        handleGlobalBan(paramByteBuffer);
        break;
      case 92:
      {
        ClientScreen localClientScreen = GameContext.getScreens().getClientScreen();
        if (localClientScreen != null)
          localClientScreen.showMessage(Strings.TOO_MANY_CONNECTIONS.get(), true);
        break;
      }
      case 93:
      {
        ClientScreen localClientScreen1 = GameContext.getScreens().getClientScreen();
        if (localClientScreen1 != null)
          localClientScreen1.showMessage(Strings.NO_MORE_SLOTS.get(), false);
        break;
      }
      case 94:
      {
        ClientScreen localClientScreen = GameContext.getScreens().getClientScreen();
        if (localClientScreen != null)
          localClientScreen.showMessage(Strings.TOO_MANY_NICKS.get(), true);
        break;
      }
      case 95:
        GameContext.getNetworkClient();
        NetworkClient.reset();
        break;
      case 97:
        // Opcode 97 makes the client repeat its join: the nickname message with the stored join
        // data and account token, then the start code through opcode 77, in that order.
        sendNickname(GameContext.getSettings().getNickname(), GameContext.getSettings().getJoinData(), GameContext.getSettings().getAccount().getToken());
        sendOpcode77(GameContext.getSettings().getStartCode());
        break;
      case 98:
      {
        // Stores the server's version byte for all later decoding. A version above 22 only logs an
        // error, and decoding goes on.
        protocolVersion = paramByteBuffer.get();
        ClientScreen localClientScreen = GameContext.getScreens().getClientScreen();
        if ((protocolVersion > 22) && (localClientScreen != null))
          Gdx.app.error(Strings.UNSUPPORTED_SERVER_PROTOCOL.get(), new StringBuilder().append(protocolVersion).append(" (22").append(")").toString());
        break;
      }
      case 99:
      {
        GameScreen localGameScreen = GameContext.getScreens().getGameScreen();
        if (localGameScreen != null)
        {
          // Chat flags: 0x02 adds one int, 0x04 adds two ints and 0x08 adds 16 skipped bytes. The
          // else-if chain acts on the first of these bits that is set, in that order. The ints are
          // byte-swapped by reverseBytes, and -1 means the value is absent.
          byte b1 = paramByteBuffer.get();
          int i = -1;
          int j = -1;
          if ((b1 & 0x2) != 0)
          {
            i = reverseBytes(paramByteBuffer.getInt());
          }
          else if ((b1 & 0x4) != 0)
          {
            i = reverseBytes(paramByteBuffer.getInt());
            j = reverseBytes(paramByteBuffer.getInt());
          }
          else if ((b1 & 0x8) != 0)
          {
            paramByteBuffer.position(paramByteBuffer.position() + 16);
          }
          Color localColor = readColor(paramByteBuffer);
          String str1 = readString(paramByteBuffer);
          String str2 = readString(paramByteBuffer);
          // The sender is formatted as "(id)name"
          int k = str1.indexOf(41, 1);
          // Example: '(12)Bob' finds ')' at index 3, so the id is 12 and the name is 'Bob'. A
          // sender with no ')' after index 1 makes substring throw, and handleBytes logs the
          // exception.
          int m = Integer.parseInt(str1.substring(1, k));
          String str3 = str1.substring(k + 1);
          localGameScreen.getChatLog().addMessage(m, str3, str2, localColor, new Date(), i, j);
        }
        break;
      }
      case 101:
        GameContext.getNetworkClient();
        NetworkClient.reset();
        break;
      case 102:
        // Answers opcode 102 by scheduling a PingTask on the main-thread scheduler with a delay
        // argument of 200.
        MainThreadScheduler.schedule(200L, new PingTask());
        break;
      case 103:
      {
        // Level 0 hides the admin panel, and 1 and 2 store that level in the room. Other values do
        // nothing. Level 0 does not reset the level already stored in the room.
        byte b1 = paramByteBuffer.get();
        if (b1 == 0)
        {
          Gdx.app.log("setPermissionLevel", "You're user");
          GameContext.getScreens().getGameScreen().getAdminPanel().setVisible(false);
        }
        else if (b1 == 1)
        {
          Gdx.app.log("setPermissionLevel", "You're admin / full moder");
          GameContext.getNetworkClient().getRoom().setPermissionLevel(1);
        }
        else if (b1 == 2)
        {
          Gdx.app.log("setPermissionLevel", "You're local admin");
          GameContext.getNetworkClient().getRoom().setPermissionLevel(2);
        }
        break;
      }
      case 104:
        handleOpcode104(paramByteBuffer);
        break;
      case 105:
        handleChatMessageExtended(paramByteBuffer);
        break;
      case 106:
      {
        Gdx.app.log("Server msg", "Server initiated scheduled reboot");
        ClientScreen localClientScreen1 = GameContext.getScreens().getClientScreen();
        // The reboot notice appears only when a client screen exists. The log line is written
        // either way.
        if (localClientScreen1 != null)
          localClientScreen1.getHud().showRebootNotice();
        break;
      }
      case 108:
        // This and the handlers for 109, 110 and 112 only set a received flag in settings. They
        // read no payload.
        GameContext.getSettings().setReceived108(true);
        break;
      case 109:
        handleOpcode109();
        break;
      case 110:
        handleOpcode110();
        break;
      case 112:
        handleOpcode112();
        break;
      case 122:
        handleOpcode122(paramByteBuffer);
        break;
      case 123:
        handleOpcode123(paramByteBuffer);
        break;
      default:
        return;
      }
    }
    catch (Exception localException2)
    {
      Gdx.app.error("Packages", "handleBytes", localException2);
    }
  }

  /**
   * Receives the full list of live virus ids and shrinks every virus cell on the map whose id is
   * not in it. Listed ids are not created or moved here. The count is an unsigned short, so at
   * most 65535 ids are read.
   */
  private static void handleVirusList(ByteBuffer paramByteBuffer)
  {
    ArrayList localArrayList = new ArrayList();
    if (protocolVersion <= 10)
      return;
    CellMap localCellMap = GameContext.getScreens().getCellMap();
    if (localCellMap == null)
      return;
    int i = paramByteBuffer.getShort() & 0xFFFF;
    for (int j = 0; j < i; j++)
      localArrayList.add(Integer.valueOf(paramByteBuffer.getInt()));
    SnapshotArray localSnapshotArray = localCellMap.getCells();
    for (int k = 0; k < localSnapshotArray.size; k++)
    {
      Cell localCell = (Cell)localSnapshotArray.get(k);
      // The cell is looked up again by id before shrinking, so only cells the map still resolves
      // are shrunk.
      if ((localCell != null) && (localCell.getType() == CellType.VIRUS) && (localArrayList.indexOf(Integer.valueOf(localCell.getId())) == -1) && (localCellMap.getCell(localCell.getId()) != null))
        localCellMap.getCell(localCell.getId()).shrinkTo(0.0F);
    }
  }

  /**
   * Same slot-name records as the name table of opcode 8, but read until the packet ends instead
   * of by a count. Slot 0 and empty names are skipped.
   */
  private static void handleNames(ByteBuffer paramByteBuffer)
  {
    while (paramByteBuffer.hasRemaining())
    {
      int i = paramByteBuffer.getShort() & 0xFFFF;
      String str = readString(paramByteBuffer);
      if ((i > 0) && (str.length() > 0))
        GameContext.getNetworkClient().setName(i, str);
    }
  }

  /**
   * Sets a shared name on groups of player cells. Each group is a name followed by cell ids ending
   * with 0, and groups repeat until the packet ends. Ids that do not resolve to player cells are
   * skipped.
   */
  private static void handleNickUpdate(ByteBuffer paramByteBuffer)
  {
    // onWorldUpdate runs before the version and map checks, so it is also called for packets that
    // are then dropped.
    GameContext.getNetworkClient().onWorldUpdate();
    if (protocolVersion <= 10)
      return;
    CellMap localCellMap;
    if ((localCellMap = GameContext.getScreens().getCellMap()) == null)
      return;
    while (paramByteBuffer.hasRemaining())
    {
      String str = readString(paramByteBuffer);
      ArrayList localArrayList = new ArrayList();
      int i;
      while ((i = paramByteBuffer.getInt()) != 0)
        localArrayList.add(Integer.valueOf(i));
      int j = localArrayList.size();
      for (int k = 0; k < j; k++)
      {
        Cell localCell;
        if ((localCell = localCellMap.findCell(((Integer)localArrayList.get(k)).intValue(), CellType.PLAYER)) != null)
          localCell.setName(str);
      }
    }
  }

  /**
   * Decodes opcode 12: eat pairs, then cell records up to a zero id, then removals, with no food,
   * virus or slot-table sections. Unlike opcode 8, each record carries its own type byte from
   * version 17, a tag, a skin id and a palette index, and the cell's type comes from that byte.
   */
  private static void handleCellUpdate(ByteBuffer paramByteBuffer)
  {
    GameContext.getNetworkClient().onWorldUpdate();
    ArrayList localArrayList = new ArrayList();
    if (protocolVersion <= 10)
      return;
    CellMap localCellMap;
    if ((localCellMap = GameContext.getScreens().getCellMap()) == null)
      return;
    int i = 0;
    if (protocolVersion >= 18)
      i = paramByteBuffer.getInt();
    if (protocolVersion == 17)
      i = paramByteBuffer.getShort();
    if (protocolVersion < 17)
      i = paramByteBuffer.getInt();
    for (int j = 0; j < i; j++)
    {
      Cell localCell1 = localCellMap.getCell(paramByteBuffer.getInt());
      Cell localCell2 = localCellMap.getCell(paramByteBuffer.getInt());
      if ((localCell1 != null) && (localCell2 != null))
      {
        localCell2.setEater(localCell1);
        if ((localCell2.isOwn()) && (PlayerCell.getCellCount() == 1))
          PlayerCell.setKiller(localCell1);
      }
    }
    int k;
    while ((k = paramByteBuffer.getInt()) != 0)
    {
      byte b1 = 0;
      // Before version 17 there is no type byte, so 0 is passed to CellType.fromByte.
      if (protocolVersion >= 17)
        b1 = paramByteBuffer.get();
      short s1 = paramByteBuffer.getShort();
      short s2 = paramByteBuffer.getShort();
      float f1 = s1 & 0xFFFF;
      float f2 = localCellMap.getBounds().getHeight() + localCellMap.getBounds().getY() - (s2 & 0xFFFF);
      float f3 = paramByteBuffer.getShort() & 0xFFFF;
      int m = 0;
      // Tag width: one signed byte for versions 12 to 14, four bytes from 15, and no tag below 12,
      // where it stays 0.
      if ((protocolVersion >= 12) && (protocolVersion < 15))
        m = paramByteBuffer.get();
      else if (protocolVersion >= 15)
        m = paramByteBuffer.getInt();
      int n = 0;
      if (protocolVersion >= 14)
        n = paramByteBuffer.getInt();
      int[] arrayOfInt = ColorPalette.getRgb(paramByteBuffer.get() & 0xFF);
      Color localColor = toColor(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2]);
      byte b2 = paramByteBuffer.get();
      boolean bool1 = (b2 & 0x10) != 0;
      if ((b2 & 0x2) != 0)
        paramByteBuffer.position(paramByteBuffer.position() + 4);
      if ((b2 & 0x4) != 0)
        paramByteBuffer.position(paramByteBuffer.position() + 8);
      if ((b2 & 0x8) != 0)
        paramByteBuffer.position(paramByteBuffer.position() + 16);
      boolean bool2 = (b2 & 0x20) != 0;
      boolean bool3 = false;
      if ((GameContext.getNetworkClient().getRoom().getMode() == GameMode.DUAL) || (GameContext.getNetworkClient().getRoom().getMode() == GameMode.DUAL_ARENA))
        bool3 = (b2 & 0x40) != 0;
      boolean bool4 = false;
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.BATTLEROYALE)
        bool4 = (b2 & 0x80) != 0;
      boolean bool5 = false;
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
        bool5 = (b2 & 0x80) != 0;
      int i1 = 0;
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
      {
        i1 = 2;
        if ((b2 & 0x40) != 0)
          i1 = 1;
      }
      int i2 = paramByteBuffer.getShort() & 0xFFFF;
      byte b3 = 0;
      if (protocolVersion >= 19)
        b3 = paramByteBuffer.get();
      String str;
      // Same name rule as in opcode 8: a single space is kept, and any other name is replaced by
      // the slot's stored name when the slot id is positive.
      if ((!(str = readString(paramByteBuffer)).equals(" ")) && (i2 > 0))
        str = GameContext.getNetworkClient().getName(i2);
      if (localArrayList.indexOf(Integer.valueOf(k)) == -1)
      {
        localArrayList.add(Integer.valueOf(k));
        Cell localCell;
        if ((localCell = localCellMap.findCell(k, CellType.fromByte(b1))) == null)
        {
          str.equals("");
          if (bool2)
            localCell = new PlayerCell(k, f1, f2, bool1, f3, localColor, str);
          else
            localCell = new Cell(k, f1, f2, bool1, f3, localColor, CellType.fromByte(b1), str);
          if (localCell.getSkinInfo().hasCustomSkin())
          {
            GameContext.getSkinLoader().loadCustomSkin(localCell.getSkinInfo().getSkinName(), localCell.getSkinInfo().getSkinFlag());
          }
          else if (n > 0)
          {
            if (localCell.getType() == CellType.PLAYER)
            {
              PlayerSkin localPlayerSkin1;
              if ((localPlayerSkin1 = GameContext.getNickList().findByNick(str)) != null)
              {
                if (localPlayerSkin1.getSkinId() == n)
                {
                  GameContext.getSkinLoader().loadSkin(localPlayerSkin1, bool2);
                }
                else
                {
                  localPlayerSkin1.setSkinId(n);
                  Gdx.app.log("Skin updated", new StringBuilder("Player ").append(localPlayerSkin1.getNick()).append(" changed skin to ").append(n).toString());
                  GameContext.getSkinLoader().loadSkin(localPlayerSkin1, bool2);
                }
              }
              else
              {
                GameContext.getSkinLoader().loadSkinById(n, bool2);
              }
            }
            else
            {
              GameContext.getSkinLoader().loadSkinById(n, bool2);
            }
          }
          PlayerSkin localPlayerSkin2;
          if ((localCell.getType() == CellType.PLAYER) && ((localPlayerSkin2 = GameContext.getNickList().findByNick(str)) != null))
          {
            if ((bool2) && (PlayerCell.getOwnAccessory() == 0))
              PlayerCell.setOwnAccessory(localPlayerSkin2.getAccessory());
            GameContext.getSkinLoader().loadAccessory(localPlayerSkin2.getAccessory(), bool2);
          }
        }
        else
        {
          localCell.moveTo(f1, f2);
          localCell.setSize(f3);
          localCell.setType(CellType.fromByte(b1));
          // For an existing cell, an empty name is filled from the slot table before setName is
          // called.
          if ((str.equals("")) && (i2 > 0))
            str = GameContext.getNetworkClient().getName(i2);
          localCell.setName(str);
          localCell.setAgitated(bool1);
        }
        localCell.setDual(bool3);
        localCell.setAgitated(bool1);
        localCell.setRoyaleMarked(bool4);
        localCell.setTag(m);
        localCell.setDefender(bool5);
        localCell.setTeam(i1);
        localCell.setOwned(bool2);
        localCell.setEffect(b3);
        if (localCell.getType() == CellType.PLAYER)
          localCell.refresh();
        if (localCell.getType() == CellType.VIRUS)
        {
          if ((localCell.getSize() > 158.0F) && (localCell.getName().length() == 0) && (GameContext.getNetworkClient().getRoom().getMode() == GameMode.SPACEINVADERS))
          {
            localCell.setSkin(24927);
            continue;
          }
          // As in opcode 8, a virus with no skin id gets a fixed skin or texture by room mode and
          // mass and then continues, so its colour is not updated.
          if (n == 0)
          {
            if (GameContext.getNetworkClient().getRoom().getMode() != GameMode.ONESHOT)
            {
              int i3 = 63895;
              if (localCell.getMass() >= 200)
                i3 = 282566;
              localCell.setSkin(i3);
              localCell.setTexture(CellTextures.virus);
              continue;
            }
            localCell.setTexture(CellTextures.oneShotVirus);
            continue;
          }
          localCell.setSkin(n);
        }
        else if ((localCell.isOwn()) && (GameContext.getProfile().getSkinOverrideTime() > 0L))
        {
          // Same five-minute override for the player's own cells as in opcode 8: a nick match
          // first, then a matching clan prefix replaces it.
          if (System.currentTimeMillis() - GameContext.getProfile().getSkinOverrideTime() < 300000L)
          {
            for (int i4 = 0; i4 < GameContext.getProfile().getSkins().size; i4++)
            {
              PlayerSkin localPlayerSkin3 = (PlayerSkin)GameContext.getProfile().getSkins().get(i4);
              if (localPlayerSkin3.getNick().equals(localCell.getName()))
              {
                localCell.setSkin(localPlayerSkin3.getSkinId());
                break;
              }
            }
            for (int i5 = 0; i5 < GameContext.getProfile().getClans().size; i5++)
            {
              Clan localClan = (Clan)GameContext.getProfile().getClans().get(i5);
              if (localCell.getName().toLowerCase().startsWith(localClan.getPrefix()))
              {
                localCell.setSkin(localClan.getSkinId());
                break;
              }
            }
          }
          else
          {
            GameContext.getProfile().setSkinOverrideTime(0L);
          }
        }
        else
          localCell.setSkin(n);
        localCell.setColor(localColor);
      }
    }
    // Removal section: a count, then ids. Each known cell shrinks to size 0.
    int i6 = paramByteBuffer.getInt();
    for (int i7 = 0; i7 < i6; i7++)
    {
      Cell localCell;
      if ((localCell = localCellMap.getCell(paramByteBuffer.getInt())) != null)
        localCell.shrinkTo(0.0F);
    }
  }

  /**
   * Food-only update: the same 11-byte records as in opcode 8, read until a zero id or the end of
   * the packet. No removal section follows, so nothing is shrunk here.
   */
  private static void handleFoodUpdate(ByteBuffer paramByteBuffer)
  {
    GameContext.getNetworkClient().onWorldUpdate();
    ArrayList localArrayList = new ArrayList();
    if (protocolVersion <= 10)
      return;
    CellMap localCellMap;
    if ((localCellMap = GameContext.getScreens().getCellMap()) == null)
      return;
    while (paramByteBuffer.hasRemaining())
    {
      int i;
      // The return ends decoding at the zero id, and any bytes after it are ignored.
      if ((i = paramByteBuffer.getInt()) == 0)
        return;
      byte b1 = paramByteBuffer.get();
      short s1 = paramByteBuffer.getShort();
      short s2 = paramByteBuffer.getShort();
      float f1 = s1 & 0xFFFF;
      float f2 = localCellMap.getBounds().getHeight() + localCellMap.getBounds().getY() - (s2 & 0xFFFF);
      float f3 = paramByteBuffer.get() & 0xFF;
      int[] arrayOfInt = ColorPalette.getRgb(paramByteBuffer.get() & 0xFF);
      Color localColor = toColor(arrayOfInt[0], arrayOfInt[1], arrayOfInt[2]);
      if (localArrayList.indexOf(Integer.valueOf(i)) == -1)
      {
        localArrayList.add(Integer.valueOf(i));
        Cell localCell;
        if ((localCell = localCellMap.findCell(i, CellType.fromByte(b1))) == null)
        {
          new Cell(i, f1, f2, false, f3, localColor, CellType.fromByte(b1), "");
        }
        else
        {
          localCell.moveTo(f1, f2);
          localCell.setSize(f3);
          localCell.setType(CellType.fromByte(b1));
          localCell.setName("");
        }
      }
    }
  }

  /**
   * Opcode 16 has the same sections as opcode 12 but uses wider coordinates, a raw RGB colour and
   * the name exactly as sent, with no slot lookup.
   */
  private static void handleCellUpdateExtended(ByteBuffer paramByteBuffer)
  {
    GameContext.getNetworkClient().onWorldUpdate();
    ArrayList localArrayList = new ArrayList();
    if (protocolVersion <= 10)
      return;
    CellMap localCellMap;
    if ((localCellMap = GameContext.getScreens().getCellMap()) == null)
      return;
    int i = 0;
    if (protocolVersion >= 18)
      i = paramByteBuffer.getInt();
    if (protocolVersion == 17)
      i = paramByteBuffer.getShort();
    if (protocolVersion < 17)
      i = paramByteBuffer.getInt();
    for (int j = 0; j < i; j++)
    {
      Cell localCell1 = localCellMap.getCell(paramByteBuffer.getInt());
      Cell localCell2 = localCellMap.getCell(paramByteBuffer.getInt());
      if ((localCell1 != null) && (localCell2 != null))
      {
        localCell2.setEater(localCell1);
        if ((localCell2.isOwn()) && (PlayerCell.getCellCount() == 1))
          PlayerCell.setKiller(localCell1);
      }
    }
    int k;
    while ((k = paramByteBuffer.getInt()) != 0)
    {
      byte b1 = 0;
      if (protocolVersion >= 17)
        b1 = paramByteBuffer.get();
      float f1;
      float f2;
      if (protocolVersion <= 15)
      {
        // Up to version 15, coordinates are signed shorts, so values above 32767 become negative.
        // Later versions use signed ints. Unlike opcodes 8 and 12, no mask is applied.
        f1 = paramByteBuffer.getShort();
        f2 = paramByteBuffer.getShort();
      }
      else
      {
        f1 = paramByteBuffer.getInt();
        f2 = paramByteBuffer.getInt();
      }
      // The flipped y goes into f3 and the size into f4, so the cell calls below receive x, the
      // flipped y and the size in that order.
      float f3 = localCellMap.getBounds().getHeight() + localCellMap.getBounds().getY() - f2;
      float f4 = paramByteBuffer.getShort() & 0xFFFF;
      int m = 0;
      if ((protocolVersion >= 12) && (protocolVersion < 15))
        m = paramByteBuffer.get();
      else if (protocolVersion >= 15)
        m = paramByteBuffer.getInt();
      int n = 0;
      if (protocolVersion >= 14)
        n = paramByteBuffer.getInt();
      // The colour is three raw RGB bytes rather than a palette index.
      Color localColor = readColor(paramByteBuffer);
      byte b2 = paramByteBuffer.get();
      boolean bool1 = (b2 & 0x10) != 0;
      if ((b2 & 0x2) != 0)
        paramByteBuffer.position(paramByteBuffer.position() + 4);
      if ((b2 & 0x4) != 0)
        paramByteBuffer.position(paramByteBuffer.position() + 8);
      if ((b2 & 0x8) != 0)
        paramByteBuffer.position(paramByteBuffer.position() + 16);
      boolean bool2 = (b2 & 0x20) != 0;
      boolean bool3 = false;
      if ((GameContext.getNetworkClient().getRoom().getMode() == GameMode.DUAL) || (GameContext.getNetworkClient().getRoom().getMode() == GameMode.DUAL_ARENA))
        bool3 = (b2 & 0x40) != 0;
      boolean bool4 = false;
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.BATTLEROYALE)
        bool4 = (b2 & 0x80) != 0;
      boolean bool5 = false;
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
        bool5 = (b2 & 0x80) != 0;
      int i1 = 0;
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
      {
        i1 = 2;
        if ((b2 & 0x40) != 0)
          i1 = 1;
      }
      byte b3 = 0;
      if (protocolVersion >= 19)
        b3 = paramByteBuffer.get();
      // The name is used exactly as read. A single space or an empty string is not replaced from
      // the slot table.
      String str = readString(paramByteBuffer);
      if (localArrayList.indexOf(Integer.valueOf(k)) == -1)
      {
        localArrayList.add(Integer.valueOf(k));
        Cell localCell;
        if ((localCell = localCellMap.findCell(k, CellType.fromByte(b1))) == null)
        {
          if (bool2)
            localCell = new PlayerCell(k, f1, f3, bool1, f4, localColor, str);
          else
            localCell = new Cell(k, f1, f3, bool1, f4, localColor, CellType.fromByte(b1), str);
          if (localCell.getSkinInfo().hasCustomSkin())
          {
            GameContext.getSkinLoader().loadCustomSkin(localCell.getSkinInfo().getSkinName(), localCell.getSkinInfo().getSkinFlag());
          }
          else if (n > 0)
          {
            if (localCell.getType() == CellType.PLAYER)
            {
              PlayerSkin localPlayerSkin1;
              if ((localPlayerSkin1 = GameContext.getNickList().findByNick(str)) != null)
              {
                if (localPlayerSkin1.getSkinId() == n)
                {
                  GameContext.getSkinLoader().loadSkin(localPlayerSkin1, bool2);
                }
                else
                {
                  localPlayerSkin1.setSkinId(n);
                  Gdx.app.log("Skin updated", new StringBuilder("Player ").append(localPlayerSkin1.getNick()).append(" changed skin to ").append(n).toString());
                  GameContext.getSkinLoader().loadSkin(localPlayerSkin1, bool2);
                }
              }
              else
              {
                GameContext.getSkinLoader().loadSkinById(n, bool2);
              }
            }
            else
            {
              GameContext.getSkinLoader().loadSkinById(n, bool2);
            }
          }
          PlayerSkin localPlayerSkin2;
          if ((localCell.getType() == CellType.PLAYER) && ((localPlayerSkin2 = GameContext.getNickList().findByNick(str)) != null))
          {
            if ((bool2) && (PlayerCell.getOwnAccessory() == 0))
              PlayerCell.setOwnAccessory(localPlayerSkin2.getAccessory());
            GameContext.getSkinLoader().loadAccessory(localPlayerSkin2.getAccessory(), bool2);
          }
        }
        else
        {
          localCell.moveTo(f1, f3);
          localCell.setSize(f4);
          localCell.setType(CellType.fromByte(b1));
          localCell.setName(str);
          localCell.setAgitated(bool1);
        }
        localCell.setDual(bool3);
        localCell.setAgitated(bool1);
        localCell.setRoyaleMarked(bool4);
        localCell.setTag(m);
        localCell.setDefender(bool5);
        localCell.setTeam(i1);
        localCell.setOwned(bool2);
        localCell.setEffect(b3);
        if (localCell.getType() == CellType.PLAYER)
          localCell.refresh();
        if (localCell.getType() == CellType.VIRUS)
        {
          if ((localCell.getSize() > 158.0F) && (localCell.getName().length() == 0) && (GameContext.getNetworkClient().getRoom().getMode() == GameMode.SPACEINVADERS))
          {
            localCell.setSkin(24927);
            continue;
          }
          if (n == 0)
          {
            if (GameContext.getNetworkClient().getRoom().getMode() != GameMode.ONESHOT)
            {
              int i2 = 63895;
              if (localCell.getMass() >= 200)
                i2 = 282566;
              localCell.setSkin(i2);
              localCell.setTexture(CellTextures.virus);
              continue;
            }
            localCell.setTexture(CellTextures.oneShotVirus);
            continue;
          }
          localCell.setSkin(n);
        }
        else if ((localCell.isOwn()) && (GameContext.getProfile().getSkinOverrideTime() > 0L))
        {
          if (System.currentTimeMillis() - GameContext.getProfile().getSkinOverrideTime() < 300000L)
          {
            for (int i3 = 0; i3 < GameContext.getProfile().getSkins().size; i3++)
            {
              PlayerSkin localPlayerSkin3 = (PlayerSkin)GameContext.getProfile().getSkins().get(i3);
              if (localPlayerSkin3.getNick().equals(localCell.getName()))
              {
                localCell.setSkin(localPlayerSkin3.getSkinId());
                break;
              }
            }
            for (int i4 = 0; i4 < GameContext.getProfile().getClans().size; i4++)
            {
              Clan localClan = (Clan)GameContext.getProfile().getClans().get(i4);
              if (localCell.getName().toLowerCase().startsWith(localClan.getPrefix()))
              {
                localCell.setSkin(localClan.getSkinId());
                break;
              }
            }
          }
          else
          {
            GameContext.getProfile().setSkinOverrideTime(0L);
          }
        }
        else
          localCell.setSkin(n);
        localCell.setColor(localColor);
      }
    }
    int i5 = paramByteBuffer.getInt();
    for (int i6 = 0; i6 < i5; i6++)
    {
      Cell localCell;
      if ((localCell = localCellMap.getCell(paramByteBuffer.getInt())) != null)
        localCell.shrinkTo(0.0F);
    }
  }

  /**
   * Rebuilds the leaderboard from a count followed by an int and a string per entry. Strings with
   * ':::' separators carry name, id, score and optionally a badge. Plain strings are placed at the
   * index given by their int. A trailing block may then override ids, scores and badges by
   * position.
   */
  private static void handleLeaderboard(ByteBuffer paramByteBuffer)
  {
    GameScreen localGameScreen;
    if ((localGameScreen = GameContext.getScreens().getGameScreen()) == null)
      return;
    localGameScreen.getLeaderboard().clear();
    int i = paramByteBuffer.getInt();
    // Both team flags are cleared first and set again only when a TEAMBASEDEFEND entry contains
    // one of the marker texts, so they reflect this packet alone.
    GameContext.getNetworkClient().setTeamBoard(false);
    GameContext.getNetworkClient().setTeamSelection(false);
    for (int j = 0; j < i; j++)
    {
      int k = paramByteBuffer.getInt();
      String str1 = readString(paramByteBuffer);
      if (GameContext.getNetworkClient().getRoom().getMode() == GameMode.TEAMBASEDEFEND)
      {
        if (str1.indexOf("*** Team 1 ***") >= 0)
          GameContext.getNetworkClient().setTeamBoard(true);
        if (str1.indexOf("Game over!") >= 0)
          GameContext.getNetworkClient().setTeamBoard(true);
        if (str1.indexOf("Choose your team!") >= 0)
          GameContext.getNetworkClient().setTeamSelection(true);
        // refreshTeamState runs once for each entry in that mode, not once after the loop.
        localGameScreen.refreshTeamState();
      }
      if (str1.indexOf(":::") >= 0)
      {
        String[] arrayOfString = str1.split(":::");
        // Four parts: parts 0, 1 and 3 are the name, the numeric id and the score text, and the
        // badge is set to -1.
        if (arrayOfString.length == 4)
        {
          int i1 = j;
          String str3 = arrayOfString[0];
          String str4 = arrayOfString[1];
          String str5 = arrayOfString[3];
          localGameScreen.getLeaderboard().setName(i1, str3);
          localGameScreen.getLeaderboard().setPlayerId(i1, Integer.valueOf(str4).intValue());
          localGameScreen.getLeaderboard().setBadge(i1, -1);
          localGameScreen.getLeaderboard().setScoreText(i1, str5);
        }
        // Five parts: the badge comes from part 4 and the score from part 3. Integer.valueOf
        // throws on a non-numeric id or badge, which ends the packet in handleBytes.
        if (arrayOfString.length == 5)
        {
          int i2 = j;
          String str3 = arrayOfString[0];
          String str4 = arrayOfString[1];
          String str5 = arrayOfString[4];
          String str6 = arrayOfString[3];
          localGameScreen.getLeaderboard().setName(i2, str3);
          localGameScreen.getLeaderboard().setPlayerId(i2, Integer.valueOf(str4).intValue());
          localGameScreen.getLeaderboard().setBadge(i2, Integer.valueOf(str5).intValue());
          localGameScreen.getLeaderboard().setScoreText(i2, str6);
        }
      }
      else
      {
        // Plain entries are placed at their own int index, not at the loop position.
        localGameScreen.getLeaderboard().setName(k, str1);
      }
    }
    int m;
    if ((paramByteBuffer.remaining() >= 4) && ((m = paramByteBuffer.getInt()) > 0))
    {
      int n = paramByteBuffer.remaining();
      // The entry size tells which record layout the server sent
      int i3 = 1;
      // Layout 1 is a short id, a skipped byte and an int score, 7 bytes. Layout 2 adds a short
      // badge, 9 bytes. Integer division picks the layout: 5 entries in 45 bytes gives 9, so
      // layout 2. Any ratio other than 9 uses layout 1.
      if (n / m == 9)
        i3 = 2;
      if (n / m == 7)
        i3 = 1;
      if (i3 == 1)
        for (int i4 = 0; i4 < m; i4++)
        {
          short s1 = paramByteBuffer.getShort();
          paramByteBuffer.get();
          int i5 = paramByteBuffer.getInt();
          // The short id is passed as is, so ids above 32767 arrive negative.
          localGameScreen.getLeaderboard().setPlayerId(i4, s1);
          localGameScreen.getLeaderboard().setScoreText(i4, String.valueOf(i5));
        }
      if (i3 == 2)
        for (int i4 = 0; i4 < m; i4++)
        {
          short s1 = paramByteBuffer.getShort();
          paramByteBuffer.get();
          int i5 = paramByteBuffer.getInt();
          short s2 = paramByteBuffer.getShort();
          localGameScreen.getLeaderboard().setPlayerId(i4, s1);
          localGameScreen.getLeaderboard().setScoreText(i4, String.valueOf(i5));
          localGameScreen.getLeaderboard().setBadge(i4, s2);
        }
    }
  }

  /**
   * Uses the same reason table as the kick and local-ban cases, but always calls showBanMessage
   * with a duration of -1, and only when a client screen exists.
   */
  private static void handleGlobalBan(ByteBuffer paramByteBuffer)
  {
    byte i = paramByteBuffer.get();
    ClientScreen localClientScreen;
    String str = Strings.YOU_HAVE_BEEN_BANNED_GLOBAL.get() + ". ";
    if (i == 1)
      str = str + Strings.BAN_REASON_1.get();
    else if (i == 2)
      str = str + Strings.BAN_REASON_2.get();
    else if (i == 3)
      str = str + Strings.BAN_REASON_3.get();
    else if (i == 4)
      str = str + Strings.BAN_REASON_4.get();
    else if (i == 5)
      str = str + Strings.BAN_REASON_5.get();
    else if (i == 6)
      str = str + Strings.BAN_REASON_6.get();
    else if (i == 7)
      str = str + Strings.BAN_REASON_7.get();
    else if (i == 8)
      str = str + Strings.BAN_REASON_8.get();
    else if (i == 9)
      str = str + Strings.BAN_REASON_9.get();
    else if (i == 10)
      str = str + Strings.BAN_REASON_10.get();
    else if (i == 11)
      str = str + Strings.BAN_REASON_11.get();
    else if (i == 12)
      str = str + Strings.BAN_REASON_12.get();
    else if (i == 13)
      str = str + Strings.BAN_REASON_13.get();
    else if (i == 14)
      str = str + Strings.BAN_REASON_14.get();
    else if (i == 15)
      str = str + Strings.BAN_REASON_15.get();
    else if (i == 16)
      str = str + Strings.BAN_REASON_16.get();
    else if (i == 17)
      str = str + Strings.BAN_REASON_17.get();
    else if (i == 18)
      str = str + Strings.BAN_REASON_18.get();
    else if (i == 19)
      str = str + Strings.BAN_REASON_19.get();
    if ((localClientScreen = GameContext.getScreens().getClientScreen()) != null)
    {
      GameContext.getSession().kicked = true;
      localClientScreen.showBanMessage(str, (short)-1);
    }
  }

  /**
   * Swaps the four bytes: 0x11223344 becomes 0x44332211. The unsigned shift keeps the top byte
   * from sign-extending into the result.
   */
  private static int reverseBytes(int paramInt)
  {
    return (paramInt & 0xFF) << 24 | (paramInt & 0xFF00) << 8 | (paramInt & 0xFF0000) >> 8 | paramInt >>> 24;
  }

  /**
   * Announcement: a required int, then an optional int and string, read only if bytes remain.
   * Otherwise 0 and an empty string are passed.
   */
  private static void handleOpcode104(ByteBuffer paramByteBuffer)
  {
    int i = paramByteBuffer.getInt();
    int j = 0;
    String str = "";
    if (paramByteBuffer.hasRemaining())
    {
      j = paramByteBuffer.getInt();
      str = readString(paramByteBuffer);
    }
    GameContext.getNetworkClient().getRoom().setAnnouncement(i, j, str);
  }

  private static void handleOpcode151(ByteBuffer paramByteBuffer)
  {
    // The int is read before the screen check, so it is consumed either way.
    int i = paramByteBuffer.getInt();
    GameScreen localGameScreen;
    if ((localGameScreen = GameContext.getScreens().getGameScreen()) == null)
      return;
    localGameScreen.setCounter(i);
  }

  /**
   * Extended chat: a skipped byte and int, a raw RGB colour, then the sender as '(id)name' and two
   * more strings. The third string is passed to addExtendedMessage before the second.
   */
  private static void handleChatMessageExtended(ByteBuffer paramByteBuffer)
  {
    GameScreen localGameScreen;
    if ((localGameScreen = GameContext.getScreens().getGameScreen()) == null)
      return;
    paramByteBuffer.get();
    paramByteBuffer.getInt();
    Color localColor = readColor(paramByteBuffer);
    String str1 = readString(paramByteBuffer);
    String str2 = readString(paramByteBuffer);
    String str3 = readString(paramByteBuffer);
    // Same sender split as in opcode 99: '(12)Bob' gives id 12 and name 'Bob'.
    int j = str1.indexOf(41, 1);
    int k = Integer.parseInt(str1.substring(1, j));
    String str4 = str1.substring(j + 1);
    localGameScreen.getChatLog().addExtendedMessage(k, str4, str3, str2, localColor, new Date());
  }

  private static void handleOpcode109()
  {
    GameContext.getSettings().setReceived109(true);
  }

  private static void handleOpcode110()
  {
    GameContext.getSettings().setReceived110(true);
  }

  private static void handleOpcode112()
  {
    GameContext.getSettings().setReceived112(true);
  }

  /**
   * Reads a fixed 55-byte progress record: a current double, a double passed as the second
   * setProgress argument, a skipped short, the level short, a total double, then skipped fields
   * around a percent byte. The skipped fields are read only to stay aligned with the layout.
   */
  private static void handleOpcode122(ByteBuffer paramByteBuffer)
  {
    GameScreen localGameScreen;
    if ((localGameScreen = GameContext.getScreens().getGameScreen()) == null)
      return;
    double d1 = paramByteBuffer.getDouble();
    double d2 = paramByteBuffer.getDouble();
    paramByteBuffer.getShort();
    short i = paramByteBuffer.getShort();
    double d3 = paramByteBuffer.getDouble();
    paramByteBuffer.get();
    paramByteBuffer.getDouble();
    byte j = paramByteBuffer.get();
    paramByteBuffer.getDouble();
    paramByteBuffer.getDouble();
    paramByteBuffer.get();
    // The percent is capped at 100, -1 becomes 0, and a current value of 0 forces 0. Other
    // negative values pass through unchanged.
    if (j > 100)
      j = 100;
    else if (j == -1)
      j = 0;
    if (d1 == 0.0D)
      j = 0;
    localGameScreen.getFirstProgress().setLabel(String.valueOf(i));
    localGameScreen.getFirstProgress().setProgress(j, (int)d2);
    localGameScreen.setFirstLevel(i);
    localGameScreen.setFirstCurrent((long)d1);
    localGameScreen.setFirstTotal((long)d3);
  }

  /**
   * Uses the same 55-byte layout and clamping as handleOpcode122, but feeds the second progress
   * bar and its level fields.
   */
  private static void handleOpcode123(ByteBuffer paramByteBuffer)
  {
    GameScreen localGameScreen;
    if ((localGameScreen = GameContext.getScreens().getGameScreen()) == null)
      return;
    double d1 = paramByteBuffer.getDouble();
    double d2 = paramByteBuffer.getDouble();
    paramByteBuffer.getShort();
    short i = paramByteBuffer.getShort();
    double d3 = paramByteBuffer.getDouble();
    paramByteBuffer.get();
    paramByteBuffer.getDouble();
    byte j = paramByteBuffer.get();
    paramByteBuffer.getDouble();
    paramByteBuffer.getDouble();
    paramByteBuffer.get();
    if (j > 100)
      j = 100;
    else if (j == -1)
      j = 0;
    if (d1 == 0.0D)
      j = 0;
    localGameScreen.getSecondProgress().setLabel(String.valueOf(i));
    localGameScreen.getSecondProgress().setProgress(j, (int)d2);
    localGameScreen.setSecondLevel(i);
    localGameScreen.setSecondCurrent((long)d1);
    localGameScreen.setSecondTotal((long)d3);
  }

  /**
   * Stores the int in the queue as its position.
   */
  private static void handleOpcode130(ByteBuffer paramByteBuffer)
  {
    int i = paramByteBuffer.getInt();
    GameContext.getNetworkClient().getQueue().setPosition(i);
  }

  /**
   * Splits the int back into a leading number and six digits: 27,123,456 gives 27, then 1, 2, 3,
   * 4, 5 and 6. Only a leading value of exactly 27 reaches the session; any other value is
   * dropped.
   */
  private static void handleDigitCode(ByteBuffer paramByteBuffer)
  {
    int i = paramByteBuffer.getInt();
    int j = i / 1000000;
    int k = i / 100000 % 10;
    int m = i / 10000 % 10;
    int n = i / 1000 % 10;
    int i1 = i / 100 % 10;
    int i2 = i / 10 % 10;
    int i3 = i % 10;
    if (j == 27)
      GameContext.getSession().onDigitCode(j, k, m, n, i1, i2, i3);
  }

  /**
   * Parses a JSON object and copies each key, as a string, into an ObjectMap with its value cast
   * to a libGDX Array. A value that is not an Array throws ClassCastException, which handleBytes
   * catches. The nick list is updated only if at least one entry was read.
   */
  private static void handleChatColors(ByteBuffer paramByteBuffer)
  {
    String str = readString(paramByteBuffer);
    ObjectMap localObjectMap = new ObjectMap();
    HashMap localHashMap = (HashMap)new Json().fromJson(HashMap.class, str);
    for (Iterator localIterator = localHashMap.entrySet().iterator(); localIterator.hasNext(); )
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      localObjectMap.put(localEntry.getKey().toString(), (Array)localEntry.getValue());
    }
    if (localObjectMap.size > 0)
    {
      GameContext.getNickList().setChatStyles(localObjectMap);
      Gdx.app.log("In-game update", "Chat colored nicks and icons");
    }
  }

  /**
   * Event record: a byte id, a double narrowed to float, then a short. They are passed to setEvent
   * as byte, short, float, which is not the wire order.
   */
  private static void handleOpcode171(ByteBuffer paramByteBuffer)
  {
    byte i = paramByteBuffer.get();
    double d = paramByteBuffer.getDouble();
    short s = paramByteBuffer.getShort();
    GameContext.getNetworkClient().getRoom().setEvent(i, s, (float)d);
  }

  /**
   * Needs a game screen: without one the call throws, and handleBytes logs it. The value is also
   * printed to standard output.
   */
  private static void handleDqTimer(ByteBuffer paramByteBuffer)
  {
    int i = paramByteBuffer.getInt();
    GameContext.getScreens().getGameScreen().setDqTimer(i);
    System.out.println("dqtimer = " + i);
  }

  /**
   * Resets the timer first, then sets it to the received value.
   */
  private static void handleDqTimerReset(ByteBuffer paramByteBuffer)
  {
    int i = paramByteBuffer.getInt();
    GameContext.getScreens().getGameScreen().resetDqTimer();
    GameContext.getScreens().getGameScreen().setDqTimer(i);
  }

  /**
   * Merges each top-level JSON entry into the network client's keyValues as a name and string
   * value. Existing keys are overwritten and other keys are kept.
   */
  private static void handleKeyValues(ByteBuffer paramByteBuffer)
  {
    String str = readString(paramByteBuffer);
    JsonReader localJsonReader = new JsonReader();
    JsonValue localJsonValue = localJsonReader.parse(str);
    for (Iterator localIterator = localJsonValue.iterator(); localIterator.hasNext(); )
    {
      JsonValue localJsonValue1 = (JsonValue)localIterator.next();
      GameContext.getNetworkClient().keyValues.put(localJsonValue1.name, localJsonValue1.asString());
    }
    Map localMap = GameContext.getNetworkClient().keyValues;
  }

  /**
   * Reads nine required bytes, then up to three optional bytes that default to 0 when the packet
   * is shorter. The resulting ServerSettings is handed to the network client.
   */
  private static void handleServerSettings(ByteBuffer paramByteBuffer)
  {
    byte i = paramByteBuffer.get();
    byte j = paramByteBuffer.get();
    byte i1 = paramByteBuffer.get();
    byte i2 = paramByteBuffer.get();
    byte i3 = paramByteBuffer.get();
    byte i4 = paramByteBuffer.get();
    byte i5 = paramByteBuffer.get();
    byte i6 = paramByteBuffer.get();
    byte i7 = paramByteBuffer.get();
    byte i8 = 0;
    if (paramByteBuffer.hasRemaining())
      i8 = paramByteBuffer.get();
    byte i9 = 0;
    if (paramByteBuffer.hasRemaining())
      i9 = paramByteBuffer.get();
    byte i10 = 0;
    if (paramByteBuffer.hasRemaining())
      i10 = paramByteBuffer.get();
    ServerSettings localServerSettings = new ServerSettings(i, j, i1, i2, i3, i4, i5, i6, i7, i8, i9, i10);
    GameContext.getNetworkClient().setServerSettings(localServerSettings);
  }

  /**
   * Packs 8-bit RGB into libGDX's RGBA8888 int with alpha 255: (255, 128, 0) gives 0xFF8000FF. The
   * masks reduce out-of-range inputs to their low byte.
   */
  private static Color toColor(int paramInt1, int paramInt2, int paramInt3)
  {
    return new Color((0xFF & paramInt1) << 24 | (0xFF & paramInt2) << 16 | (0xFF & paramInt3) << 8 | 0xFF);
  }

  /**
   * Packs the colour in the same way from three bytes read in R, G, B order. The masks undo byte
   * sign extension, so 0x80 counts as 128.
   */
  private static Color readColor(ByteBuffer paramByteBuffer)
  {
    byte i = paramByteBuffer.get();
    byte j = paramByteBuffer.get();
    byte k = paramByteBuffer.get();
    return new Color((0xFF & i) << 24 | (0xFF & j) << 16 | (0xFF & k) << 8 | 0xFF);
  }

  /**
   * Reads two-byte chars in the buffer's byte order until a 0 char, which is consumed, or until
   * fewer than two bytes remain. A terminator in the first position gives an empty string.
   */
  private static String readString(ByteBuffer paramByteBuffer)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    char c;
    while ((paramByteBuffer.remaining() > 1) && ((c = paramByteBuffer.getChar()) != 0))
      localStringBuilder.append(c);
    String str = localStringBuilder.toString();
    localStringBuilder.setLength(0);
    return str;
  }

  /**
   * Writes each char as two bytes in the buffer's order with no terminator. Callers therefore size
   * their buffers at exactly two bytes per char, and a string at the end fills the message to its
   * last byte.
   */
  private static void writeString(ByteBuffer paramByteBuffer, String paramString)
  {
    char[] arrayOfChar = new char[paramString.length()];
    paramString.getChars(0, paramString.length(), arrayOfChar, 0);
    for (int i = 0; i < arrayOfChar.length; i++)
      paramByteBuffer.putChar(arrayOfChar[i]);
  }
}
