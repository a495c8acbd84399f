/*
 * Holds one game server's settings and live state. The twelve-byte constructor fixes the rule
 * bytes and derives the mode and three display flags from them once; the longer form adds map size
 * and scale. Packets received later update the mutable fields through setters: cell count, online
 * count, uptime, leader skin, timers, permission level, event text and a modifier. The flags are
 * computed only in the constructor, so they never follow later changes to the current match.
 */
package pw.mirivia.config;

import pw.mirivia.d.GameContext;
import pw.mirivia.h.MatchInfo;

public final class ServerParams {
  /**
   * Null when the mode id falls outside 1 to 30, as with the no-argument constructor.
   */
  private final GameMode gameMode;
  private final byte physicsVersion;
  private final byte crazySplits;
  private final byte playerMaxCells;
  private final byte playerRecombineTime;
  private final byte playerMinMassSplit;
  private final byte virusWarsMinMass;
  private final byte tourneyMaxPlayers;
  private final byte snakerDish;
  private final byte dual;
  private final byte virusSplitLimit;
  private final byte virusMinSplitMass;
  private int playersOnline;
  private int uptime;
  private int leaderSkinId;
  /**
   * Starts at 0 and changes only through setOwnCellCount.
   */
  private int $ownCellCount;
  /**
   * Map size and scale hold -1 until setMapDimensions runs, so -1 means there is no map data yet.
   */
  private int $mapSizeX;
  private int $mapSizeY;
  private float $mapScale;
  /**
   * Derived once in the constructor from the mode and crazySplits; transient leaves them out of
   * Java serialization.
   */
  private transient boolean showMaxMass;
  private transient boolean markZeroBlob;
  private transient boolean alternativeLeaderboard;
  /**
   * The game state the server sends besides the settings packet (PacketSender ops 90, 103, 104, 0xAB).
   */
  private double maxMass;
  /**
   * Starts empty rather than null; setEventInfo may replace it with whatever text it receives,
   * including null.
   */
  private String statusText = "";
  private int timerLimit;
  private int timerOffset;
  private int timeValue;
  private int minutes;
  private int timerFlags;
  private int timerExtra;
  private int permissionLevel;
  private int eventId;
  private int eventValue;
  private byte modifierKind;
  private short modifierValue;
  private float modifierFactor;
  public ServerParams() {
    // With all twelve bytes 0, fromId(0) gives a null mode. showMaxMass is then true because null
    // differs from every listed mode, markZeroBlob is false, and alternativeLeaderboard is true
    // only inside a match whose room type is named PVP.
    this((byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0);
  }
  public ServerParams(byte gameModeId, byte physicsVersion, byte crazySplits, byte playerMaxCells, byte playerRecombineTime, byte playerMinMassSplit, byte virusWarsMinMass, byte tourneyMaxPlayers, byte snakerDish, byte dual, byte virusSplitLimit, byte virusMinSplitMass) {
    // The flag tests below use == and !=, so a null mode passes through them without an exception.
    this.gameMode = GameMode.fromId(gameModeId);
    this.physicsVersion = physicsVersion;
    this.crazySplits = crazySplits;
    this.playerMaxCells = playerMaxCells;
    this.playerRecombineTime = playerRecombineTime;
    this.playerMinMassSplit = playerMinMassSplit;
    this.virusWarsMinMass = virusWarsMinMass;
    this.tourneyMaxPlayers = tourneyMaxPlayers;
    this.snakerDish = snakerDish;
    this.dual = dual;
    this.virusSplitLimit = virusSplitLimit;
    this.virusMinSplitMass = virusMinSplitMass;
    this.$ownCellCount = 0;
    this.$mapSizeX = -1;
    this.$mapScale = -1.0F;
    this.$mapSizeY = -1;
    // False for eleven modes; for example TEAM gives false, while FFA or a null mode gives true.
    this.showMaxMass = this.gameMode != GameMode.BLACKHOLE && this.gameMode != GameMode.SNAKERDISH && this.gameMode != GameMode.DEATHMATCH && this.gameMode != GameMode.EATFORSPEED_ARCADE && this.gameMode != GameMode.EATFORSPEED_RACE && this.gameMode != GameMode.ZOMBIE && this.gameMode != GameMode.ARENA && this.gameMode != GameMode.FATBOY && this.gameMode != GameMode.SPACEINVADERS && this.gameMode != GameMode.TEAM && this.gameMode != GameMode.KRAKEN;
    // A crazySplits value of exactly 1 turns this on in any mode; FFA with crazySplits 1 gives
    // true, and with 2 gives false.
    this.markZeroBlob = this.gameMode == GameMode.VIRUSWARSFFA || this.gameMode == GameMode.CRAZYSPLIT || this.crazySplits == 1;
    // True for ten modes here, and the check below can also switch it on.
    this.alternativeLeaderboard = this.gameMode == GameMode.EATFORSPEED_ARCADE || this.gameMode == GameMode.EATFORSPEED_RACE || this.gameMode == GameMode.ZOMBIE || this.gameMode == GameMode.ARENA || this.gameMode == GameMode.FATBOY || this.gameMode == GameMode.SPACEINVADERS || this.gameMode == GameMode.TEAM || this.gameMode == GameMode.KRAKEN || this.gameMode == GameMode.BATTLEROYALE || this.gameMode == GameMode.TEAMBASEDEFEND;
    MatchInfo matchInfo;
    // Reads the current match from the global GameContext at construction. With no match the mode
    // list alone decides, and the room type name must equal PVP exactly, case included.
    if((matchInfo = GameContext.getInstance().getCurrentMatch()) != null && matchInfo.getRoomInfo().getType().getName().equals("PVP")) {
      this.alternativeLeaderboard = true;
    }

  }
  /**
   * The settings packet's full form: the 12 rules, then an int and two bytes that nothing reads, then the
   * map size and scale.
   */
  public ServerParams(byte gameModeId, byte physicsVersion, byte crazySplits, byte playerMaxCells, byte playerRecombineTime, byte playerMinMassSplit, byte virusWarsMinMass, byte tourneyMaxPlayers, byte snakerDish, byte dual, byte virusSplitLimit, byte virusMinSplitMass, int value12, byte value13, byte value14, int mapSizeX, int mapSizeY, float mapScale) {
    // Chaining runs the flag derivation first; setMapDimensions then replaces the -1 defaults.
    this(gameModeId, physicsVersion, crazySplits, playerMaxCells, playerRecombineTime, playerMinMassSplit, virusWarsMinMass, tourneyMaxPlayers, snakerDish, dual, virusSplitLimit, virusMinSplitMass);
    setMapDimensions(mapSizeX, mapSizeY, mapScale);
  }
  public final int getOwnCellCount() {
    return this.$ownCellCount;
  }
  public final void setOwnCellCount(int ownCellCount) {
    this.$ownCellCount = ownCellCount;
  }
  public final GameMode getGameMode() {
    return this.gameMode;
  }
  /**
   * Same result as getGameMode.
   */
  public final GameMode getMode() {
    return getGameMode();
  }
  /**
   * The server's variant (its physics version); on a variant other than 0 the Q key sends its
   * other command.
   */
  public final int getVariant() {
    // The byte widens to int with its sign, so a byte of -1 returns -1, not 255.
    return this.physicsVersion;
  }
  public final byte getCrazySplits() {
    return this.crazySplits;
  }
  public final byte getVirusWarsMinMass() {
    return this.virusWarsMinMass;
  }
  public final byte getSnakerDish() {
    return this.snakerDish;
  }
  public final byte getDual() {
    return this.dual;
  }
  public final byte getVirusSplitLimit() {
    return this.virusSplitLimit;
  }
  public final boolean isShowMaxMass() {
    return this.showMaxMass;
  }
  public final boolean isMarkZeroBlob() {
    return this.markZeroBlob;
  }
  public final boolean isAlternativeLeaderboard() {
    return this.alternativeLeaderboard;
  }
  /**
   * Stores the values as given, with no range check; a later call overwrites them.
   */
  public final void setMapDimensions(int mapSizeX, int mapSizeY, float mapScale) {
    this.$mapSizeY = mapSizeY;
    this.$mapScale = mapScale;
    this.$mapSizeX = mapSizeX;
  }
  public final int getMapSizeX() {
    return this.$mapSizeX;
  }
  public final int getMapSizeY() {
    return this.$mapSizeY;
  }
  public final float getMapScale() {
    return this.$mapScale;
  }
  public final int getPlayersOnline() {
    return this.playersOnline;
  }
  public final void setPlayersOnline(int playersOnline) {
    this.playersOnline = playersOnline;
  }
  public final int getUptime() {
    return this.uptime;
  }
  public final void setUptime(int uptime) {
    this.uptime = uptime;
  }
  public final int getLeaderSkinId() {
    return this.leaderSkinId;
  }
  public final void setLeaderSkinId(int leaderSkinId) {
    this.leaderSkinId = leaderSkinId;
  }
  public final double getMaxMass() {
    return this.maxMass;
  }
  public final String getStatusText() {
    return this.statusText;
  }
  public final void setTimerLimit(int timerLimit) {
    this.timerLimit = timerLimit;
  }
  public final void setTimerOffset(int timerOffset) {
    this.timerOffset = timerOffset;
  }
  public final void setTimeValue(int timeValue) {
    this.timeValue = timeValue;
  }
  public final void setMinutes(int minutes) {
    this.minutes = minutes;
  }
  public final void setTimerFlags(int timerFlags) {
    this.timerFlags = timerFlags;
  }
  public final void setTimerExtra(int timerExtra) {
    this.timerExtra = timerExtra;
  }
  public final void setPermissionLevel(int permissionLevel) {
    this.permissionLevel = permissionLevel;
  }
  /**
   * Op 103: 1 admin or full moderator, 2 local admin, 0 until the server says either.
   */
  public final int getPermissionLevel() {
    return this.permissionLevel;
  }
  /**
   * Op 104: an event id with its value and text; the text is the status the jackpot virus shows.
   */
  public final void setEventInfo(int eventId, int eventValue, String text) {
    this.eventId = eventId;
    this.eventValue = eventValue;
    this.statusText = text;
  }
  /**
   * Replaces all three modifier values at once.
   */
  public final void setModifier(byte kind, short value, float factor) {
    this.modifierKind = kind;
    this.modifierValue = value;
    this.modifierFactor = factor;
  }
  @Override
  public final String toString() {
    // Includes the rule bytes except virusSplitLimit and virusMinSplitMass, plus the online count,
    // uptime, leader skin and the three flags; map size, timers, permission and event fields are
    // left out.
    return "ServerParams [gameMode=" + this.gameMode + ", physicsVersion=" + this.physicsVersion + ", crazySplits=" + this.crazySplits + ", playerMaxCells=" + this.playerMaxCells + ", playerRecombineTime=" + this.playerRecombineTime + ", playerMinMassSplit=" + this.playerMinMassSplit + ", virusWarsMinMass=" + this.virusWarsMinMass + ", tourneyMaxPlayers=" + this.tourneyMaxPlayers + ", snakerDish=" + this.snakerDish + ", dual=" + this.dual + ", playersOnline=" + this.playersOnline + ", uptime=" + this.uptime + ", leaderSkinId=" + this.leaderSkinId + ", showMaxMass=" + this.showMaxMass + ", markZeroBlob=" + this.markZeroBlob + ", alternativeLeaderboard=" + this.alternativeLeaderboard + "]";
  }
}
