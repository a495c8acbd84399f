/*
 * Holds one game server's listing data and the mutable display texts shown for it. The full
 * constructor stores every field and builds the players line from the localized label plus
 * online/limit; the two shorter constructors fill the rest with defaults. setOnline changes the
 * count and posts an OnlineTextRefresh through Gdx.app.postRunnable, and refreshOnlineTexts
 * rewrites the numbers inside the name, mode and players builders in place. Identity in equals and
 * hashCode rests on serverId alone, while compareTo orders by rank alone.
 */
package pw.mirivia.servers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Objects;

import pw.mirivia.resources.LabelText;
import pw.mirivia.assets.SpriteId;
import pw.mirivia.core.AppConfig;

public final class GameServer implements Comparable {
   private String serverId;
   private int rank;
   private String location;
   private String food;
   private String description;
   private String map;
   private GameMode2 mode;
   private String shortName;
   private String status;
   private String modeNumber;
   private String address;
   private String defaultName;
   private int port;
   private int connectLimit;
   /**
    * Package-visible so that refreshOnlineTexts can read it; this is the number written into the
    * display texts.
    */
   int online;
   private String stats;
   private String serverTitle;
   private String serverSummary;
   /**
    * Neither constructor sets it, so it stays 0 until setSortKey is called.
    */
   private int sortKey;
   /**
    * Baseline count: isVisible subtracts it from online to see how many players have joined since.
    */
   private int initialOnline;
   private boolean connected;
   /**
    * The three StringBuilders are edited in place rather than replaced. Anyone holding a builder
    * returned by a getter therefore sees later count changes without fetching it again.
    */
   StringBuilder playersText;
   StringBuilder modeText;
   StringBuilder name;
   /**
    * When this is above zero, refreshOnlineTexts rewrites the team part of the name as
    * teamCount/myTeamSize.
    */
   int teamCount;
   int myTeamSize;

   /**
    * name starts as a copy of defaultName, which is also kept unchanged in its own field. Example:
    * with online 2 and connectLimit 50 the players line is the label text followed by ": 2/50".
    */
   public GameServer(String serverId, String address, int port, String defaultName, String food, String map, int online, int connectLimit, String location, String description, String stats, String shortName, String modeNumber, GameMode2 mode, String status, String serverTitle, String serverSummary, int rank, String modeText, int initialOnline) {
      this.serverId = serverId;
      this.address = address;
      this.port = port;
      this.name = new StringBuilder(defaultName);
      this.food = food;
      this.map = map;
      this.online = online;
      this.connectLimit = connectLimit;
      this.location = location;
      this.description = description;
      this.stats = stats;
      this.shortName = shortName;
      this.modeNumber = modeNumber;
      this.mode = mode;
      this.status = status;
      this.myTeamSize = 0;
      this.teamCount = 0;
      this.defaultName = defaultName;
      this.serverSummary = serverSummary;
      this.rank = rank;
      this.serverTitle = serverTitle;
      this.modeText = new StringBuilder(modeText);
      this.initialOnline = initialOnline;
      this.playersText = new StringBuilder(LabelText.PLAYERS_ONLINE.getText() + ": " + this.online + "/" + this.connectLimit);
      this.connected = false;
   }

   public GameServer(int port, String serverId) {
      // Fallback entry: the id doubles as name and stats, with a fixed host, PVP mode, status on
      // and a 2/2 count. Its location text matches none of the cases in getRegionTexture, so it
      // gets the default flag.
      this(serverId, "server1.game.example", port, serverId, "", "3K", 2, 2, "Europ", "", serverId, "", "", new GameMode2("PVP", "PvP Arena"), "on", "", "", 0, "", 0);
   }

   /**
    * The PvP arena the lobby sends the player to: the proxies know it as pvparena1, with the port
    * as the path's last part (AutoConnector, PickSelector).
    */
   public GameServer(String address, int port, String name, GameMode2 mode) {
      // Every field other than host, port, name and mode is empty or zero, and rank 0 sorts this
      // entry before any server of higher rank.
      this("pvparena1", address, port, name, "", "", 0, 0, "", "", "", "", "", mode, "on", "", "", 0, "", 0);
   }

   public final void markConnected(boolean connected) {
      this.connected = connected;
   }

   public final boolean isConnected() {
      return this.connected;
   }

   public final String getAddress() {
      return this.serverId;
   }

   public final StringBuilder getModeText() {
      return this.modeText;
   }

   public final String getPort() {
      return this.address;
   }

   public final String getServerTitle() {
      return this.serverTitle;
   }

   public final String getServerSummary() {
      return this.serverSummary;
   }

   public final void setAddress(String address) {
      this.address = address;
   }

   public final int getPortNumber() {
      return this.port;
   }

   public final int getSortKey() {
      return this.sortKey;
   }

   /**
    * Joins the address field and the port as host:port; for example, an address field "h" with
    * port 443 gives "h:443". setAddress changes what this returns.
    */
   public final String getEndpoint() {
      StringBuilder builder = new StringBuilder();
      StringBuilder withHost = builder.append(this.address).append(":");
      return withHost.append(this.port).toString();
   }

   public final StringBuilder getName() {
      return this.name;
   }

   public final String getFood() {
      return this.food;
   }

   public final String getMap() {
      return this.map;
   }

   public final int getOnline() {
      return this.online;
   }

   /**
    * The field changes at once, but the OnlineTextRefresh runnable runs only when the libGDX
    * application loop executes its posted runnables. Until then the texts can show the old count.
    */
   public final void setOnline(int online) {
      this.online = online;
      Gdx.app.postRunnable(new OnlineTextRefresh(this));
   }

   public final void setTeamCount(int teamCount) {
      this.teamCount = teamCount;
   }

   public final void setMyTeamSize(int myTeamSize) {
      this.myTeamSize = myTeamSize;
   }

   public final int getConnectLimit() {
      return this.connectLimit;
   }

   public final StringBuilder getPlayersText() {
      return this.playersText;
   }

   public final String getLocation() {
      return this.location;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getStats() {
      return this.stats;
   }

   public final String getStatus() {
      return this.status;
   }

   public final GameMode2 getMode() {
      return this.mode;
   }

   public final void setSortKey(int sortKey) {
      this.sortKey = sortKey;
   }

   /**
    * Maps the location text to a flag sprite by exact, case-sensitive match. ASIA uses the JP
    * sprite, and any unlisted value, such as "europe" in lower case, falls back to the EU sprite.
    * A null location throws NullPointerException from equals.
    */
   public final TextureRegion getRegionTexture() {
      if(this.location.equals("Europe")) {
         return SpriteId.LANG_EU.getRegion();
      } else if(this.location.equals("Germany")) {
         return SpriteId.LANG_DE.getRegion();
      } else if(this.location.equals("Russia")) {
         return SpriteId.LANG_RU.getRegion();
      } else if(this.location.equals("France")) {
         return SpriteId.LANG_FR.getRegion();
      } else if(this.location.equals("Canada")) {
         return SpriteId.LANG_CA.getRegion();
      } else if(this.location.equals("Ukraine")) {
         return SpriteId.LANG_UA.getRegion();
      } else if(this.location.equals("Belorussia")) {
         return SpriteId.LANG_BY.getRegion();
      } else if(this.location.equals("USA")) {
         return SpriteId.LANG_US.getRegion();
      } else if(this.location.equals("ASIA")) {
         return SpriteId.LANG_JP.getRegion();
      } else if(this.location.equals("Armenia")) {
         return SpriteId.LANG_AM.getRegion();
      } else if(this.location.equals("Georgia")) {
         return SpriteId.LANG_GE.getRegion();
      } else if(this.location.equals("UK")) {
         return SpriteId.LANG_UK.getRegion();
      } else if(this.location.equals("Turkey")) {
         return SpriteId.LANG_TR.getRegion();
      } else if(this.location.equals("Netherlands")) {
         return SpriteId.LANG_NL.getRegion();
      } else {
         return SpriteId.LANG_EU.getRegion();
      }
   }

   /**
    * Combines this server's own fields with live figures read afresh from
    * AppConfig.getGame().getWorld(). Example: mode FFA, number 3, short name EU, map 1, food 5, 10
    * of 50 online, uptime 7, mass 900, no food mass and 2 bombs give "FFA #3 EU Map1 Food5 - 10/50
    * online (uptime: 7 min) / total mass: 900 / bombs: 2". The food-mass part appears only when
    * that mass is above zero.
    */
   public final String describe() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.mode.getName()).append(" #");
      builder.append(this.modeNumber).append(" ");
      builder.append(this.shortName).append(" Map");
      builder.append(this.map).append(" Food").append(this.food).append(" - ");
      builder.append(AppConfig.getGame().getWorld().getOnlinePlayers()).append("/");
      builder.append(this.connectLimit).append(" online ").append("(uptime: ").append(AppConfig.getGame().getWorld().getUptimeMinutes()).append(" min)").append(" / total mass: ").append(AppConfig.getGame().getWorld().getTotalMass());
      if(AppConfig.getGame().getWorld().getFoodMass() > 0) {
         builder.append(" / food mass: ").append(AppConfig.getGame().getWorld().getFoodMass());
      }

      builder.append(" / bombs: ").append(AppConfig.getGame().getWorld().getBombCount());
      return builder.toString();
   }

   /**
    * Same text as describe without the map and food fields, so that example becomes "FFA #3 EU
    * 10/50 online (uptime: 7 min) / total mass: 900 / bombs: 2".
    */
   public final String describeShort() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.mode.getName()).append(" #");
      builder.append(this.modeNumber).append(" ");
      builder.append(this.shortName).append(" ");
      builder.append(AppConfig.getGame().getWorld().getOnlinePlayers()).append("/");
      builder.append(this.connectLimit).append(" online ").append("(uptime: ").append(AppConfig.getGame().getWorld().getUptimeMinutes()).append(" min)").append(" / total mass: ").append(AppConfig.getGame().getWorld().getTotalMass());
      if(AppConfig.getGame().getWorld().getFoodMass() > 0) {
         builder.append(" / food mass: ").append(AppConfig.getGame().getWorld().getFoodMass());
      }

      builder.append(" / bombs: ").append(AppConfig.getGame().getWorld().getBombCount());
      return builder.toString();
   }

   public final boolean isVisible() {
      // A server is hidden if any rule applies: rank 999 with fewer than two players joined since
      // initialOnline, a stats value equal to either clan-house test name, or a mode id of ARENA.
      // Example: rank 999, initialOnline 4 and online 5 give joined 1, so the server is hidden; at
      // online 6 it passes this first rule.
      int joined = this.online - this.initialOnline;
      if(this.rank == 999 && joined < 2) {
         return false;
      } else {
         // Objects.equals lets a null stats value reach the later checks instead of throwing.
         if(Objects.equals(this.stats, "clanhouseskintest")) {
            return false;
         } else {
            if(Objects.equals(this.stats, "clanhousetest")) {
               return false;
            } else {
               return !Objects.equals(this.mode.getId(), "ARENA");
            }
         }
      }
   }

   /**
    * Only the online-and-uptime part of describe, for example "10/50 online (uptime: 7 min)".
    */
   public final String getUptimeText() {
      StringBuilder builder = new StringBuilder();
      StringBuilder withOnline = builder.append(AppConfig.getGame().getWorld().getOnlinePlayers()).append("/");
      return withOnline.append(this.connectLimit).append(" online ").append("(uptime: ").append(AppConfig.getGame().getWorld().getUptimeMinutes()).append(" min)").toString();
   }

   @Override
   public final int hashCode() {
      // Uses only serverId, in line with equals; a null id hashes to 31.
      return 31 + (this.serverId == null ? 0 : this.serverId.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      // Two servers are equal exactly when their serverIds are equal or both null; every other
      // field, including address and port, is ignored.
      if(this == other) {
         return true;
      } else if(other == null) {
         return false;
      } else if(this.getClass() != other.getClass()) {
         return false;
      } else {
         GameServer server = (GameServer)other;
         if(this.serverId == null) {
            if(server.serverId != null) {
               return false;
            }
         } else if(!this.serverId.equals(server.serverId)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final String toString() {
      return "GameServer [id=" + this.serverId + ", adress=" + this.address + ", port=" + this.port + ", name=" + this.name + ", food=" + this.food + ", map=" + this.map + ", online=" + this.online + ", connectlimit=" + this.connectLimit + ", location=" + this.location + ", description=" + this.description + ", stats=" + this.stats + ", sname=" + this.shortName + ", modeNumber=" + this.modeNumber + ", mode=" + this.mode + ", status =" + this.status + "]";
   }

   @Override
   public final int compareTo(Object other) {
      // Orders by rank ascending only. Two different servers with the same rank compare as 0 even
      // though equals tells them apart, and an argument that is not a GameServer throws
      // ClassCastException.
      GameServer server = (GameServer)other;
      if(this.rank > server.rank) {
         return 1;
      } else {
         if(this.rank == server.rank) {
            return 0;
         } else {
            return -1;
         }
      }
   }

   // Rewrites the number before the last "/" in the texts with the current online count,
   // and the team part after ":" in the name when a team count is known
   static void refreshOnlineTexts(GameServer server) {
      // Starts from the first slash, and the loop then moves to the last one. When there is no
      // slash both give -1, and the digit loop below never runs.
      int nameSlash = server.name.indexOf("/");
      for(int index = server.name.length() - 1; index >= 0; index--) {
         if(String.valueOf(server.name.charAt(index)).equals("/")) {
            nameSlash = index;
            break;
         }
      }
      // Walks left over the digits before the slash and replaces them with online, so "Arena
      // 12/50" with online 15 becomes "Arena 15/50". If the digits run to the start of the text
      // with no non-digit before them, nothing is replaced.
      for(int index = nameSlash - 1; index >= 0; index--) {
         if(!Character.isDigit(server.name.charAt(index))) {
            server.name.replace(index + 1, nameSlash, String.valueOf(server.online));
            break;
         }
      }
      // The players line uses its first slash, which comes right after the count the constructor
      // placed there.
      int playersSlash = server.playersText.indexOf("/");
      for(int index = playersSlash - 1; index >= 0; index--) {
         if(!Character.isDigit(server.playersText.charAt(index))) {
            server.playersText.replace(index + 1, playersSlash, String.valueOf(server.online));
            break;
         }
      }
      if(server.teamCount > 0) {
         // The team part starts two characters after the first colon, skipping ": ", and ends
         // before the last dash from there on; without a colon teamStart is 1. Example: "Team: 2/4
         // - Arena 15/50" with teamCount 3 and myTeamSize 5 becomes "Team: 3/5 - Arena 15/50".
         int teamStart = server.name.indexOf(":") + 2;
         int dash = 0;
         for(int index = teamStart; index < server.name.length(); index++) {
            if(String.valueOf(server.name.charAt(index)).equals("-")) {
               dash = index;
            }
         }
         // With no dash after teamStart, dash stays 0 and the name is left as it is.
         if(dash > teamStart) {
            server.name.replace(teamStart, dash, new StringBuilder().append(String.valueOf(server.teamCount)).append("/").append(String.valueOf(server.myTeamSize)).append(" ").toString());
         }
      }
      // The same last-slash search and digit rewrite as for the name, applied to modeText.
      int modeSlash = server.modeText.indexOf("/");
      for(int index = server.modeText.length() - 1; index >= 0; index--) {
         if(String.valueOf(server.modeText.charAt(index)).equals("/")) {
            modeSlash = index;
            break;
         }
      }
      for(int index = modeSlash - 1; index >= 0; index--) {
         if(!Character.isDigit(server.modeText.charAt(index))) {
            server.modeText.replace(index + 1, modeSlash, String.valueOf(server.online));
            break;
         }
      }
      int playersSlashAgain = server.playersText.indexOf("/");
      for(int index = playersSlashAgain - 1; index >= 0; index--) {
         if(!Character.isDigit(server.playersText.charAt(index))) {
            server.playersText.replace(index + 1, playersSlashAgain, String.valueOf(server.online));
            return;
         }
      }
   }
}
