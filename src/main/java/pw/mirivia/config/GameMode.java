/*
 * Enumerates the game modes and turns the one-byte mode id a server sends into one of them. Ids 1
 * to 30 follow declaration order from FFA to EGGHUNT, and every other id yields null.
 */
package pw.mirivia.config;

public enum GameMode {
  FFA,
  ARENA,
  BLACKHOLE,
  CLANHOUSE,
  CRAZYFFA,
  CRAZYSPLIT,
  DEATHMATCH,
  EXPERIMENTAL,
  EXTREME,
  EATFORSPEED_RACE,
  EATFORSPEED_ARCADE,
  FASTFOODFFA,
  FATBOY,
  HARDCOREFFA,
  HARDCOREEXP,
  MEGASPLIT,
  ONESHOT,
  SPACEINVADERS,
  TEAM,
  VIRUSWARSFFA,
  ZOMBIE,
  NEWYEARSPECIAL,
  SNAKERDISH,
  KRAKEN,
  DUAL_ARENA,
  DUAL,
  BATTLEROYALE,
  TEAMBASEDEFEND,
  OVERLIMIT,
  EGGHUNT,
  // Modes 001's cell and protocol test for; no server id maps to them here.
  SUPERNOVA,
  SUPERNOVA_SOLO,
  SNAKEHERO;

  /**
   * Callers must expect null: 0, negative bytes and 31 to 127 all fall to the default, and the
   * no-argument ServerParams constructor passes 0.
   */
  public static GameMode fromId(byte id) {
    switch(id) {
    case 1:
      return FFA;
    case 2:
      return ARENA;
    case 3:
      return BLACKHOLE;
    case 4:
      return CLANHOUSE;
    case 5:
      return CRAZYFFA;
    case 6:
      return CRAZYSPLIT;
    case 7:
      return DEATHMATCH;
    case 8:
      return EXPERIMENTAL;
    case 9:
      return EXTREME;
    case 10:
      return EATFORSPEED_RACE;
    case 11:
      return EATFORSPEED_ARCADE;
    case 12:
      return FASTFOODFFA;
    case 13:
      return FATBOY;
    case 14:
      return HARDCOREFFA;
    case 15:
      return HARDCOREEXP;
    case 16:
      return MEGASPLIT;
    case 17:
      return ONESHOT;
    case 18:
      return SPACEINVADERS;
    case 19:
      return TEAM;
    case 20:
      return VIRUSWARSFFA;
    case 21:
      return ZOMBIE;
    case 22:
      return NEWYEARSPECIAL;
    case 23:
      return SNAKERDISH;
    case 24:
      return KRAKEN;
    case 25:
      return DUAL_ARENA;
    case 26:
      return DUAL;
    case 27:
      return BATTLEROYALE;
    case 28:
      return TEAMBASEDEFEND;
    case 29:
      return OVERLIMIT;
    case 30:
      return EGGHUNT;
    // Example: id 31 or -1 reaches here; ServerParams keeps the null, and its mode checks then
    // treat it like any unlisted mode.
    default:
      return null;
    }
  }
}
