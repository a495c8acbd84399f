/*
 * Keeps the client's catalog of game modes and its server list, and fetches text files from the
 * URL returned by ServerConnection.getBaseUrl(). Each load method is synchronized and builds a
 * request only while its field is null, so a repeated call does nothing until that field is
 * cleared; the static helpers at the end clear those fields and set the loaded flag from outside
 * the class. getServers returns null while the servers request is pending and starts one when no
 * list exists yet. The constructor seeds the mode catalog and schedules a ServerListStartupTask
 * one second later.
 */
package pw.mirivia.servers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.mirivia.config.VersionErrorHandler;
import pw.mirivia.core.AppConfig;
import pw.mirivia.core.Platform;
import pw.mirivia.core.TaskExecutor;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.net.ServerConnection;

public final class ServerList {
   String lastMessage = "";
   String lastWarning = "";
   String domainsHost;
   /**
    * Each request field is non-null only from its load call until the matching clear helper runs.
    * getServers, getServerCount and isServersLoading read a non-null field as "still loading".
    */
   HttpRequest gameModesRequest;
   HttpRequest serversRequest;
   HttpRequest domainsRequest;
   HttpRequest versionRequest;
   HttpRequest jsonRequest;
   boolean loaded;
   /**
    * Nothing in this class assigns it; getServers treats null as not yet loaded and starts a load.
    */
   Array serverList;
   Array gameModes = new Array();
   public int onlinePlayers;
   public int totalPlayers;
   /**
    * Returned by getServerCount once no version request is pending.
    */
   int playerTotal;

   public ServerList() {
      // PVP always comes first, and at most one SPECIAL mode follows it, New Year taking
      // precedence over Gigantic when both events are on. The order built here is the order
      // getGameModes returns.
      this.gameModes.add(new GameMode2("PVP", "PvP Arena"));
      if(AppConfig.getSettings().isNewYearEvent()) {
         this.gameModes.add(new GameMode2("SPECIAL", "New Year Special"));
      } else if(AppConfig.getSettings().isGiganticEvent()) {
         this.gameModes.add(new GameMode2("SPECIAL", "Gigantic Special"));
      }

      this.gameModes.add(new GameMode2("FFA", "FFA"));
      this.gameModes.add(new GameMode2("SNAKEHERO", "Snake Hero"));
      this.gameModes.add(new GameMode2("OVERLIMIT", "Over Limit"));
      this.gameModes.add(new GameMode2("SUPERNOVA", "SuperNova"));
      this.gameModes.add(new GameMode2("MINIONWARS", "Minion Wars"));
      this.gameModes.add(new GameMode2("HARDCORE", "HardCore FFA"));
      this.gameModes.add(new GameMode2("MEGASPLIT", "MegaSplit FFA"));
      this.gameModes.add(new GameMode2("MEGASPLIT5K", "MegaSplit 5K"));
      this.gameModes.add(new GameMode2("BATTLEROYALE", "Battle Royale"));
      this.gameModes.add(new GameMode2("EGGHUNT", "Egg Hunt"));
      this.gameModes.add(new GameMode2("SELFFEED", "Self Feed"));
      this.gameModes.add(new GameMode2("FASTFOOD", "FastFood FFA"));
      this.gameModes.add(new GameMode2("DUAL", "Dual Mode"));
      this.gameModes.add(new GameMode2("TEAM", "TEAM"));
      this.gameModes.add(new GameMode2("TEAMBASEDEFEND", "Team Base Defend"));
      this.gameModes.add(new GameMode2("CRAZYSPLIT", "CrazySplit"));
      this.gameModes.add(new GameMode2("EXPERIMENTAL", "EXPERIMENTAL"));
      this.gameModes.add(new GameMode2("HARDCOREEXP", "HardCore EXP"));
      // GameServer.isVisible hides servers whose mode id is ARENA.
      this.gameModes.add(new GameMode2("ARENA", "ARENA"));
      this.gameModes.add(new GameMode2("FATBOY-ARENA", "FATBOY ARENA"));
      this.gameModes.add(new GameMode2("SNAKERDISH", "SnakerDish"));
      this.gameModes.add(new GameMode2("CRAZY-FFA", "CRAZY FFA"));
      this.gameModes.add(new GameMode2("ONESHOT", "OneShot"));
      this.gameModes.add(new GameMode2("DEATHMATCH", "DEATHMATCH"));
      this.gameModes.add(new GameMode2("SPACE", "Space Invaders"));
      this.gameModes.add(new GameMode2("ZOMBIE-FFA", "ZOMBIE"));
      this.gameModes.add(new GameMode2("VIRUSWARSFFA", "Virus Wars FFA"));
      this.gameModes.add(new GameMode2("KRAKEN", "Kraken"));
      this.gameModes.add(new GameMode2("BLACKHOLE", "Black Hole"));
      this.gameModes.add(new GameMode2("EATFORSPEED", "Eat For Speed"));
      this.gameModes.add(new GameMode2("CLANHOUSE", "ClanHouse"));
      // Deferred by 1000 ms through TaskExecutor rather than run inside the constructor.
      TaskExecutor.schedule(1000L, new ServerListStartupTask(this));
   }

   public final synchronized void loadJson() {
      // Does nothing while a JSON request is outstanding. The base URL is read once and handed to
      // the success and error listeners, so they see the same URL the request used.
      if(this.jsonRequest == null) {
         String baseUrl = ServerConnection.getBaseUrl();
         this.jsonRequest = new HttpRequest("GET", baseUrl + "engine/formobile/dqjson.txt");
         this.jsonRequest.setListener(new JsonRequestListener(this));
         this.jsonRequest.setListener(new JsonSuccessListener(this, baseUrl));
         this.jsonRequest.setListener(new JsonErrorListener(this, baseUrl));
         this.jsonRequest.setListener(new JsonDoneListener(this));
         this.jsonRequest.send();
      }
   }

   public final synchronized void loadVersion() {
      // iOS clients fetch a separate version file; otherwise this follows the same pattern as
      // loadJson.
      if(this.versionRequest == null) {
         String path;
         if(Platform.isIos()) {
            path = "engine/formobile/version-ios.txt";
         } else {
            path = "engine/formobile/version.txt";
         }

         String baseUrl = ServerConnection.getBaseUrl();
         this.versionRequest = new HttpRequest("GET", baseUrl + path);
         this.versionRequest.setListener(new VersionRequestListener(this));
         this.versionRequest.setListener(new VersionSuccessListener(this, baseUrl));
         this.versionRequest.setListener(new VersionErrorHandler(this));
         this.versionRequest.setListener(new VersionDoneListener(this));
         this.versionRequest.send();
      }
   }

   public final synchronized void loadGameModes() {
      if(this.gameModesRequest == null) {
         String baseUrl = ServerConnection.getBaseUrl();
         String url;
         // Picks a language-specific file for FR, RU and NL and the English file for any other
         // language. The base URL is passed to the listeners so that success and failure are
         // reported against that mirror.
         switch(AppConfig.getSettings().getLanguage()) {
         case FR:
            url = baseUrl + "engine/formobile/gamemodes_fr.txt";
            break;
         case RU:
            url = baseUrl + "engine/formobile/gamemodes_ru.txt";
            break;
         case NL:
            url = baseUrl + "engine/formobile/gamemodes_nl.txt";
            break;
         default:
            url = baseUrl + "engine/formobile/gamemodes_en.txt";
            break;
         }

         this.gameModesRequest = new HttpRequest("GET", url, true);
         this.gameModesRequest.setListener(new GameModesSuccessListener(this, baseUrl));
         this.gameModesRequest.setListener(new GameModesErrorListener(this, baseUrl));
         this.gameModesRequest.setListener(new DomainsDoneListener(this));
         this.gameModesRequest.send();
      }

   }

   public final synchronized void loadServers() {
      // Same language choice as loadGameModes, applied to the full server file. While this request
      // is pending, getServers and getServersByMode return null and isServersLoading returns true.
      if(this.serversRequest == null) {
         String baseUrl = ServerConnection.getBaseUrl();
         String url;
         switch(AppConfig.getSettings().getLanguage()) {
         case FR:
            url = baseUrl + "engine/formobile/serversnew_full_fr.txt";
            break;
         case RU:
            url = baseUrl + "engine/formobile/serversnew_full_ru.txt";
            break;
         case NL:
            url = baseUrl + "engine/formobile/serversnew_full_nl.txt";
            break;
         default:
            url = baseUrl + "engine/formobile/serversnew_full_en.txt";
            break;
         }

         this.serversRequest = new HttpRequest("GET", url, true);
         this.serversRequest.setListener(new ServersSuccessListener(this, baseUrl));
         this.serversRequest.setListener(new ServersErrorListener(this, baseUrl));
         this.serversRequest.setListener(new ServersDoneListener(this));
         this.serversRequest.send();
      }

   }

   public final synchronized void loadDomains() {
      // The domains file does not depend on language; the same one-request-at-a-time guard
      // applies.
      if(this.domainsRequest == null) {
         String baseUrl = ServerConnection.getBaseUrl();
         String url = baseUrl + "engine/formobile/domains.txt";
         this.domainsRequest = new HttpRequest("GET", url, true);
         this.domainsRequest.setListener(new DomainsSuccessListener(this, baseUrl));
         this.domainsRequest.setListener(new DomainsErrorListener(this, baseUrl));
         this.domainsRequest.setListener(new DomainsCleanupListener(this));
         this.domainsRequest.send();
      }

   }

   public final synchronized Array getGameModes() {
      return this.gameModes;
   }

   public final synchronized Array getServers() {
      // There are three cases: a pending request gives null, a missing list gives null and starts
      // loadServers, and only a loaded list is returned. Callers must treat null as "try again
      // later".
      Array servers;
      if(this.serversRequest != null) {
         servers = null;
      } else if(this.serverList == null) {
         this.loadServers();
         servers = null;
      } else {
         servers = this.serverList;
      }

      return servers;
   }

   public final synchronized Array getServersByMode(GameMode2 mode) {
      // Returns a new array holding the servers whose mode equals the given one, or null under the
      // same conditions as getServers. An empty array means the list is loaded but no server
      // matched.
      Array servers = this.getServers();
      if(servers == null) {
         return null;
      } else {
         Array filtered = new Array();

         for(Object serverObj : servers) {
            GameServer server = (GameServer)serverObj;
            if(server.getMode().equals(mode)) {
               filtered.add(server);
            }
         }

         return filtered;
      }
   }

   public final GameServer findServerByName(String name) {
      // Matches each server's stats field with case ignored, not its name builder. The loop never
      // stops early, so among duplicates the last match wins, and a null name matches nothing.
      // This method is not synchronized itself, but getServers is.
      Array servers = this.getServers();
      if(servers == null) {
         return null;
      } else {
         GameServer found = null;

         for(Object serverObj : servers) {
            GameServer server = (GameServer)serverObj;
            if(server.getStats().equalsIgnoreCase(name)) {
               found = server;
            }
         }

         return found;
      }
   }

   public final synchronized int getServerCount() {
      // Returns -1 while the version request is pending, otherwise playerTotal.
      return this.versionRequest != null?-1:this.playerTotal;
   }

   public final boolean isLoaded() {
      return this.loaded;
   }

   public final synchronized boolean isServersLoading() {
      return this.serversRequest != null;
   }

   public final String getLastMessage() {
      return this.lastMessage;
   }

   // Collects the non-empty contents of every double-quoted text, each read through the JSON parser
   static Array extractQuotedStrings(ServerList list, String text) {
      Pattern pattern;
      // The reluctant .*? stops at the next quote, so quotes pair up from left to right. In x "12"
      // "" "7" the matches are "12", "" and "7"; the empty one is skipped, leaving two values.
      Matcher matcher = (pattern = Pattern.compile("\".*?\"")).matcher(text);
      // Ordered array with an initial capacity of 64, which it grows past as needed.
      Array values = new Array(true, 64);
      while(matcher.find()) {
         String quoted;
         String value;
         if((value = (quoted = matcher.group()).substring(1, quoted.length() - 1)).length() != 0) {
            values.add(new JsonReader().parse(value).toString());
         }
      }
      return values;
   }

   static HttpRequest clearJsonRequest(ServerList list, HttpRequest request) {
      // Clears the stored JSON request so that the next loadJson call sends a new one; always
      // returns null.
      list.jsonRequest = null;
      return null;
   }

   static boolean markLoaded(ServerList list, boolean loaded) {
      // Sets the flag read by isLoaded and returns the value it was given.
      list.loaded = loaded;
      return loaded;
   }

   static HttpRequest clearVersionRequest(ServerList list, HttpRequest request) {
      // Clears the version request, which ends the -1 result of getServerCount and lets
      // loadVersion send again; always returns null.
      list.versionRequest = null;
      return null;
   }

   static HttpRequest clearGameModesRequest(ServerList list, HttpRequest request) {
      // Clears the game-modes request so that loadGameModes can send again; always returns null.
      list.gameModesRequest = null;
      return null;
   }

   static HttpRequest clearServersRequest(ServerList list, HttpRequest request) {
      // Clears the servers request, which ends the loading state seen by getServers and
      // isServersLoading; always returns null.
      list.serversRequest = null;
      return null;
   }

   static HttpRequest clearDomainsRequest(ServerList list, HttpRequest request) {
      // Clears the domains request so that loadDomains can send again; always returns null.
      list.domainsRequest = null;
      return null;
   }
}
