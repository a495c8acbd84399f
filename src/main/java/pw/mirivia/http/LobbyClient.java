/*
 * Keeps a WebSocket session with the PvP lobby server. On open it logs in and starts a 20 s timer
 * that re-requests the player list. Every incoming JSON message is posted to the main thread,
 * where handleMessage switches on its numeric code. Outgoing commands are plain strings of a
 * decimal code followed by a payload, sent through the guarded send override. Replies fill the
 * player, challenger, ranking and chat arrays read by the lobby screen, update points and PvP
 * balance, or store the arena port in opponentPort and schedule the small task classes that move
 * the game client to the arena server.
 */
package pw.mirivia.http;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.localization.Language;
import pw.mirivia.net.PacketSender;
import pw.mirivia.resources.Strings;

public final class LobbyClient extends WebSocketClient {
	/**
	 * Lobby player list, replaced as a whole by each code 21 reply; getPlayers hands out this live
	 * array, not a copy.
	 */
	private Array<LobbyPlayer> players;
	/**
	 * Players challenging this user, replaced as a whole by each code 22 reply.
	 */
	private Array<LobbyPlayer> challengers;
	/**
	 * Ranking rows from the last code 16 reply, in the server's order.
	 */
	private Array<RankEntry> rankings;
	/**
	 * Maps a player id to its ranking place; getRank reads it and returns 0 for ids not in the
	 * last ranking.
	 */
	private IntMap ranks;
	/**
	 * Chat and system lines, each with time stamp and colour tag, appended by addMessage.
	 */
	private Array<String> messages;
	private RankEntry selfRank;
	private boolean loggedIn;
	/**
	 * Arena port from the last code 10, 11 or 13 message; package-private so the delayed join
	 * tasks read it when they run, not when they are posted.
	 */
	int opponentPort;
	public final int getBalance() {
		return balance;
	}
	public final void setBalance(int balance) {
		this.balance = balance;
	}
	/**
	 * Points from the login reply, reset to 0 when the socket closes.
	 */
	private int points;
	/**
	 * PvP balance, updated from balance_pvp on login, sales and match results.
	 */
	private int balance;
	/**
	 * Latest invite notification, tagged with the inviter's donid so a matching cancel (44) can
	 * remove it.
	 */
	private Actor inviteButton;
	/**
	 * Ping timer, created on each open and cancelled on close.
	 */
	private Timer timer;

	LobbyClient() {
		// The last argument is the connect timeout in milliseconds for the WebSocket library; no
		// extra handshake headers are passed.
		super(URI.create("wss://" + OutsideHost.or("game.host.example:9083")), new Draft_6455(), null, 5000);
		// Daemon so the socket threads do not keep the application alive on exit.
		setDaemon(true);
		players = new Array<LobbyPlayer>(128);
		rankings = new Array<RankEntry>(128);
		ranks = new IntMap(128);
		messages = new Array<String>(128);
		challengers = new Array<LobbyPlayer>(512);

	}


	@Override
	public final void onOpen(ServerHandshake serverHandshake) {
		Gdx.app.log("PvP Lobby Connected", serverHandshake.getHttpStatusMessage());
		MainThreadScheduler.post(() -> addSystemMessage(Strings.PVP_LOADING_SYSTEM.get(), 1));
		// 0 turns off the library's own lost-connection check.
		setConnectionLostTimeout(0);
		// Login sequence: token with code 11, then donate id and master password joined by a colon
		// with code 21, then ready status 39; the server's answer arrives as codes 1 to 6 in
		// handleMessage.
		send(String.valueOf(11) + String.valueOf(GameContext.getSettings().getLoginToken()));
		send(String.valueOf(21) + GameContext.getAccount().getDonateId() + ":" + GameContext.getAccount().getMasterPassword());
		send(String.valueOf(39));

		// Daemon timer; it first runs after 20 s, then every 20 s, each run asking for the player
		// list.
		timer = new Timer(true);
		timer.scheduleAtFixedRate(new LobbyPingTask(this), 20000, 20000);


	}

	@Override
	public final void onClose(int code, String reason, boolean remote) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(code);
		sb.append("] ");
		sb.append(reason);
		if (remote) {
			sb.append(" remote");
		}
		Gdx.app.log("LobbyListener Closed", sb.toString());
		// timer is null if onOpen never ran.
		if (timer != null) {
			timer.cancel();
		}
		MainThreadScheduler.post(() -> {
			addSystemMessage(Strings.PVP_DISCONNECTED.get(), 1);
			// Points are zeroed and reported through PacketSender the same way the login reply
			// reports its new value.
			points=0;
			PacketSender.sendZoomLevel(points);
		});
	}

	@Override
	public final void onError(Exception exception) {
		// A refused connection gets a fixed readable text; any other error shows its own exception
		// message.
		if ("Connection refused: connect".equals(exception.getMessage())){
			Gdx.app.error("LobbyListener", "Couldn't connect. PvP lobby is offline. Contact the game support!");
			MainThreadScheduler.post(() -> addMessage("Error", "Couldn't connect. PvP lobby is offline. Contact the game support!", 1));
		} else {
		Gdx.app.error("LobbyListener", "onError", exception);
		MainThreadScheduler.post(() -> addMessage("Error", exception.getMessage(), 1));
		}
	}

	@Override
	public final void onMessage(final String message) {
		// Socket callbacks hand their work to the render thread.
		MainThreadScheduler.post(() -> handleMessage(message));
	}

	private void handleMessage(String message) {
		final Json json = new Json();
		// Each message is a JSON object with a numeric code and usually a data field; a message
		// without code is ignored.
		HashMap root = json.fromJson(HashMap.class, message);
		final Object codeobj = root.get("code");
		String data;
		int code;
		if (codeobj == null) {
			return;
		}
		// Parsed through Float because numbers may arrive with a fraction, e.g. "3.0" becomes 3.
		code = Float.valueOf(String.valueOf(codeobj)).intValue();
		// data becomes the text "null" when the field is absent.
		data = String.valueOf(root.get("data"));
		// Settings → Ignore PvP invites: an invite (43) and its cancel (44) are not shown
		if ((code == 43 || code == 44) && GameContext.getSettings().isIgnorePvpInvites()) {
			return;
		}
		String coins;
		String dccoins;
		switch (code) {
		case 16:
			// Rankings
			final String marker = "\"data\":";
			// Cuts the raw JSON array text after "data": up to the closing "]]", e.g.
			// {"code":16,"data":[[1,50,7,"Ann",""]]} gives [[1,50,7,"Ann",""]]; without "]]}" an
			// empty list is used.
			final int end = message.indexOf("]]}");
			String top10 = end < 0 ? "[]" : message.substring(message.indexOf(marker)
					+ marker.length(), end + 2);
			loadRankings(top10);
			break;
		// Codes 17 to 19 are received but do nothing.
		case 17:
			break;
		case 18:
			break;
		case 19:
			break;
		case 21:
			// Player list
			loadPlayers(data);
			break;
		case 22:
			// Players challenging you
			loadChallengers(data);
			break;
		case 1:
			// 1 User not logined error
			addSystemMessage(Strings.PVP_NOT_LOGINED.get(), 1);
			loggedIn = false;
			GameContext.getScreens().getLobbyScreen().setLoggedIn(loggedIn);
			break;
		case 3:
			// 3 Login successful
			coins = String.valueOf(root.get("balance"));
			dccoins = String.valueOf(root.get("balance_pvp"));
			addSystemMessage(Strings.PVP_LOGIN_SUCCESSFULL.get(), 1);
			loggedIn = true;
			GameContext.getScreens().getLobbyScreen().setLoggedIn(loggedIn);

			// data carries the points, e.g. "120.0" gives 120.
			points = Float.valueOf(data).intValue();
			if (dccoins != null) {
				int balance = (int) Float.parseFloat(dccoins);
				this.setBalance(balance);
				GameContext.getScreens().getLobbyScreen().updateBalance();
			};
			PacketSender.sendZoomLevel(points);
			// Sends ready (31) at once; LoginRetryTask follows a second later with welcome back or
			// ready status 39, depending on the current screen.
			send(String.valueOf(31));

            MainThreadScheduler.postDelayed(1000L, new LoginRetryTask(this));
			break;
		case 2:
			// 2 Wrong master password
			addSystemMessage(Strings.PVP_WRONG_MASTER_PASSWORD.get(), 1);
			loggedIn = false;
			GameContext.getScreens().getLobbyScreen().setLoggedIn(loggedIn);
			break;
		case 4:
			// 4 Duplicate login
			addSystemMessage(Strings.PVP_DUPLICATE_LOGIN.get(), 1);
			loggedIn = false;
			GameContext.getScreens().getLobbyScreen().setLoggedIn(loggedIn);
			break;
		case 6:
			// 6 Donation id is banned
			addSystemMessage(Strings.PVP_DONATE_ID_IS_BANNED.get(), 1);
			loggedIn = false;
			GameContext.getScreens().getLobbyScreen().setLoggedIn(loggedIn);
			break;
		case 42:
			final String name1 = String.valueOf(root.get("name"));
			final String donId1 = String.valueOf(root.get("donid"));
			final Object masterNameObj = root.get("mastername");
			// Chat line: the sender is shown by master name when given, else as name(donid).
			if (masterNameObj != null) {
				addMessage(String.valueOf(masterNameObj), data,
						0);
			} else {
				addMessage(name1 + "(" + donId1 + ")", data, 0);
			}
			break;
		case 43:
			final String stake = String.valueOf(root.get("stake")).trim();
			// A missing stake reads as the text "null" and counts as 0; e.g. "12.7" floors to 12
			// and shows a stake invite, while "0.4" floors to 0 and shows a plain invite.
			Double stakeD = 0.0;
			if (stake.length() > 0 && !stake.equals("null")) {
				stakeD = Double.parseDouble(stake);
			}
			final int stakePts = (int) Math.floor(stakeD);
			if (stakePts > 0) {
				showStakeInvite(String.valueOf(root.get("name")),
						String.valueOf(root.get("donid")),
						String.valueOf(root.get("mastername")), stakePts);
			} else {
				showInvite(String.valueOf(root.get("name")),
						String.valueOf(root.get("donid")),
						String.valueOf(root.get("mastername")));
			}
			break;
		case 44:
			showCancelInvite(String.valueOf(root.get("name")),
					String.valueOf(root.get("donid")),
					String.valueOf(root.get("mastername")));
			break;
		case 45:
			final String name2 = String.valueOf(root.get("name"));
			final String donId2 = String.valueOf(root.get("donid"));
			final String masterName = String.valueOf(root.get("mastername"));
			String who = name2 + " (" + donId2 + ")";
			// String.valueOf turns a missing master name into "null", so that text is treated as
			// absent.
			if (masterName.length() > 0 && !masterName.equals("null")) {
				who = masterName;
			}
			addSystemMessage(who + " " + Strings.PVP_HAS_DECLINED.get(),
					4);
			GameContext.getHud().showNotification(who + " " + Strings.PVP_HAS_DECLINED.get());
			GameContext.getScreens().getLobbyScreen().onInviteDeclined();
			break;
		case 61:
			addSystemMessage(Strings.PVP_CONVERT_ERROR.get(), 1);
			break;
		case 62:
			addSystemMessage(Strings.PVP_CONVERT_SUCCESS.get(),
					2);
			updateBalance(String.valueOf(root.get("balance")),
					String.valueOf(root.get("balance_pvp")));
			break;
		case 63:
			addSystemMessage(Strings.PVP_MIN_DONATE.get(), 1);
			break;
		case 65:
			addSystemMessage(Strings.PVP_CONVERT_ERROR.get(), 1);
			break;
		case 66:
			addSystemMessage(Strings.PVP_MIN_DONATE.get(), 1);
			break;
		case 67:
			addSystemMessage(Strings.PVP_CONVERT_SUCCESS.get(),
					2);
			updateBalance(String.valueOf(root.get("balance")),
					String.valueOf(root.get("balance_pvp")));
			break;
		case 10:
			// 10 A rival has been found. Port number is sent back as the message
			String newport_ = data;
			addSystemMessage(Strings.PVP_OPPONENT_FOUND.get(), 1);
			// Stored before the join task is posted because ArenaJoinTask reads opponentPort when
			// it runs.
			opponentPort = Float.valueOf(newport_).intValue();
			System.out.println("newport = " + opponentPort);
			// A non-PVP game session is flagged as leaving before it disconnects, and
			// StopStakeTask clears the flag three seconds later; an existing PVP session is
			// disconnected without the flag.
			if (GameContext.getGameClient().isConnected()) {
				if (!GameContext.getGameClient().getServer().getMode().getId()
						.equals("PVP")) {
					GameContext.getGameClient().setLeaving(true);
                    MainThreadScheduler.postDelayed(3000L, new StopStakeTask(this));
				}
				GameContext.getGameClient().disconnect();
			}
            // One second later the client connects to the arena on the stored port.
            MainThreadScheduler.postDelayed(1000L, new ArenaJoinTask(this));
			break;
		case 11:
			// 11 Someone accepted your invite. The port number is sent back as the message
			String newport_1 = data;
			addSystemMessage(Strings.PVP_INVITE_ACCEPTED.get(), 4);
			// Same switch as code 10, but the wait status stays shown until QueueArenaTask hides
			// it and connects two seconds later.
			opponentPort = Float.valueOf(newport_1).intValue();
			GameContext.getHud().clearNotifications();
			GameContext.getHud().showStatus((CharSequence) Strings.WAIT.get());
			if (GameContext.getGameClient().isConnected()) {
				if (!GameContext.getGameClient().getServer().getMode().getId()
						.equals("PVP")) {
					GameContext.getGameClient().setLeaving(true);
                    MainThreadScheduler.postDelayed(3000L, new StopStakeTask2(this));
				}
				GameContext.getGameClient().disconnect();
			}
            MainThreadScheduler.postDelayed(2000L, new QueueArenaTask(this));

			break;
		case 13:
			// 13 Sent if a connection attempt was interrupted.
			String newport_2 = data;
            addSystemMessage(Strings.PVP_CONNECTION_ERROR.get(), 1);
			// The arena port from data is stored again and a retry is posted after 200 ms.
			opponentPort = Float.valueOf(newport_2).intValue();
            MainThreadScheduler.postDelayed(200L, new ArenaJoinTask2(this));
			break;
		case 51:
			// 51 Won; data holds the new rating
			addSystemMessage(Strings.PVP_WIN_NEW_RATING.get() + data, 2);
			break;
		case 52:
			// 52 Lost; data holds the new rating
			addSystemMessage(Strings.PVP_LOST_NEW_RATING.get() + data, 2);
			break;
		case 53:
			// 53 Rating update error
			addSystemMessage(Strings.PVP_RATING_UPDATE_ERROR.get(), 2);
			break;
		case 54:
			// 54 You won a game in PvP. balance_pvp holds the new PvP balance.
			String dccoins1 = String.valueOf(root.get("balance_pvp"));
			// balance_pvp is shown and stored as a truncated integer, e.g. "150.0" gives 150.
			if (dccoins1 != null) {
				addSystemMessage(Strings.PVP_WIN_NEW_BALANCE.get() + (int) Float.parseFloat(String.valueOf(dccoins1)), 2);
				int parsed = (int) Float.parseFloat(String.valueOf(dccoins1));
				this.setBalance(parsed);
				GameContext.getScreens().getLobbyScreen().updateBalance();
			}
			break;
		case 55:
			// 55 You lost a game in PvP. balance_pvp holds the new PvP balance.
			String dccoins2 = String.valueOf(root.get("balance_pvp"));
			if (dccoins2 != null) {
				addSystemMessage(Strings.PVP_LOST_NEW_BALANCE.get() + (int) Float.parseFloat(String.valueOf(dccoins2)), 2);
				int parsed = (int) Float.parseFloat(String.valueOf(dccoins2));
				this.setBalance(parsed);
				GameContext.getScreens().getLobbyScreen().updateBalance();
			}
			break;
	}
}

	/**
	 * Applies a sale reply (62 or 67): coins is the account balance and dccoins the PvP balance;
	 * both are cut to integers, e.g. "1234.0" is stored as "1234".
	 */
	private void updateBalance(CharSequence coins, CharSequence dccoins) {
		if (dccoins != null) {
			int balance = (int) Float.parseFloat(String.valueOf(dccoins));
			this.setBalance(balance);
		}
		GameContext.getScreens().getLobbyScreen().updateBalance();
		addSystemMessage(Strings.PVP_NEW_BALANCE.get()+String.valueOf((int) Float.parseFloat(String.valueOf(dccoins)))+".", 2);
		if (coins != null) {
			int coinsPoints = (int) Float.parseFloat(String.valueOf(coins));
			GameContext.getAccount().setBalance(String.valueOf(coinsPoints));
			addSystemMessage(Strings.PVP_NEW_BALANCE_PTS.get()+String.valueOf(coinsPoints)+".", 2);
		}
	}


	/**
	 * Each entry is an array [place, points, id, name, uid]; both collections are cleared first,
	 * so each reply replaces the previous one.
	 */
	private synchronized void loadRankings(String data) {
		rankings.clear();
		ranks.clear();
		List rankingsT = new Json().fromJson(List.class, data);
		for (final Object ranking: rankingsT) {
			final Array r = (Array) ranking;
			final int rankPlace = Float.valueOf(String.valueOf(r.get(0))).intValue();
			final float rankPts = (Float) r.get(1);
			final int rankId = ((Float) r.get(2)).intValue();
			final String rankName = String.valueOf(r.get(3));
			int rankUId;
			String uid = String.valueOf(r.get(4));
			// An empty uid becomes 0.
			if (uid.length() > 0) {
				rankUId = Float.valueOf(uid).intValue();
			} else {
				rankUId = 0;
			}
			rankings.add(new RankEntry(rankPlace, rankPts, rankUId, rankName));
			// An entry [3, 80, 17, ...] makes getRank(17) return 3.
			ranks.put(rankId, rankPlace);
		}
		if (selfRank != null) {
			rankings.add(selfRank);
			ranks.put(0, 0);

		}
		GameContext.getScreens().getLobbyScreen().updateRankings();
	}

	/**
	 * Each element is read as a JsonValue with defaults for missing fields: 0 for numbers, an
	 * empty string for name, server and directrequest, the text "null" for rating and null for
	 * mastername.
	 */
	private synchronized void loadPlayers(String data) {

		players.clear();

		final List players = new Json().fromJson(List.class, data);
		for (final Object player: players) {
			final JsonValue p = (JsonValue) player;
			final int id = p.getInt("key", 0);
			final int id_user = p.getInt("uid", 0);
			final String name = p.getString("name", "");
			final String game = p.getString("server", "");
			final int user_id = p.getInt("donid", 0);
			final int state = p.getInt("state", 0);
			final int stake = p.getInt("stake", 0);
			final int balance_pvp = p.getInt("balance_pvp", 0);
			final String rating = p.getString("rating", "null");
			final String master_name = p.getString("mastername", null);
			final int level = p.getInt("level", 0);
			String direct = p.getString("directrequest", "");
			final LobbyPlayer newPlayer = new LobbyPlayer(id, id_user, name, user_id, state,
                    rating, master_name, level, direct,
                    stake, balance_pvp, game);
			// this.players is needed because the local list shadows the field.
			this.players.add(newPlayer);
		}
		GameContext.getScreens().getLobbyScreen().updatePlayers();
	}

	/**
	 * Same parsing as loadPlayers, but it fills the challenger list and refreshes that view
	 * instead.
	 */
	private synchronized void loadChallengers(String data) {

		challengers.clear();

		final List players = new Json().fromJson(List.class, data);
		for (final Object player: players) {
			final JsonValue p = (JsonValue) player;
			final int id = p.getInt("key", 0);
			final int id_user = p.getInt("uid", 0);
			final String name = p.getString("name", "");
			final String game = p.getString("server", "");
			final int user_id = p.getInt("donid", 0);
			final int state = p.getInt("state", 0);
			final int stake = p.getInt("stake", 0);
			final int balance_pvp = p.getInt("balance_pvp", 0);
			final String rating = p.getString("rating", "null");
			final String master_name = p.getString("mastername", null);
			final int level = p.getInt("level", 0);
			String direct = p.getString("directrequest", "");
			final LobbyPlayer newPlayer = new LobbyPlayer(id, id_user, name, user_id, state,
                    rating, master_name, level, direct,
                    stake, balance_pvp, game);
			this.challengers.add(newPlayer);
		}
		GameContext.getScreens().getLobbyScreen().updateChallengers();
	}

	/**
	 * Logs a chat line and shows a notification carrying the stake; the button's listener gets the
	 * stake, name, donid and master name to answer the invite.
	 */
	private synchronized void showStakeInvite(String playerName,
			String playerDonId, String masterName, final int opponentStake) {
		String who = playerName + "(" + playerDonId + ")";

		if (masterName.length() > 0 && !masterName.equals("null")) {
			who = masterName;
		}
		addMessage(who, Strings.PVP_GO_WITH_STAKE.get() + opponentStake + Strings.PVP_PTS.get(), 4);
		inviteButton = GameContext.getHud().showNotification(Strings.PVP_INVITE.get() + " (" + opponentStake + Strings.PVP_PTS.get() + ")");
		// The donid tag lets showCancelInvite recognise this button; a newer invite overwrites the
		// reference.
		inviteButton.setUserObject(playerDonId);
		inviteButton.addListener(new StakeInviteButtonListener(this, opponentStake, playerName, playerDonId, masterName));
	}

	private synchronized void showInvite(String playerName,
			String playerDonId, String masterName) {
		String who = playerName + "(" + playerDonId + ")";
		if (masterName.length() > 0 && !masterName.equals("null")) {
			who = masterName;
		}
		addMessage(who, Strings.PVP_GO.get(), 4);
		inviteButton = GameContext.getHud().showNotification(Strings.PVP_INVITE.get());
		inviteButton.setUserObject(playerDonId);
		inviteButton.addListener(new InviteButtonListener(this, playerDonId, playerName, masterName));
	}

	private synchronized void showCancelInvite(String playerName,
			String playerDonId, String masterName) {
	    String who = playerName + "(" + playerDonId + ")";
	    if (masterName.length() > 0 && !masterName.equals("null")) {
	        who = masterName;
	    }
	    addSystemMessage(who + Strings.PVP_HAS_CANCELLED_PVP_REQUEST.get(), 4);
	    // Only the last shown invite can be removed; a cancel for any other player gets its own
	    // notification, named by name(donid) even when a master name exists.
	    if ((inviteButton != null)
	        && (inviteButton.getUserObject().equals(playerDonId))) {
	            inviteButton.remove();
	            inviteButton = null;
	    } else
	            GameContext.getHud()
	            .showNotification(playerName + "(" + playerDonId + ")"
	                            +Strings.PVP_HAS_CANCELLED_PVP_REQUEST.get());
	}

	/**
	 * 12 asks for the player list, which is answered with code 21.
	 */
	public final void requestPlayerList() {
		send(String.valueOf(12));
	}

	/**
	 * String concatenation, so id "42" sends "1342".
	 */
	public final void requestChallenge(String id) {
		send(String.valueOf(13 + id));
	}

	/**
	 * The page is appended after 22, e.g. page 2 sends "222".
	 */
	public final void requestRankings(int page) {
		send(String.valueOf(22) + page);
	}

	public final void requestStatus(int status) {
		send(String.valueOf(23) + status);
	}

	/**
	 * After 29 is sent, RefreshTask redraws the player list 100 ms later.
	 */
	public final void cancelLooking() {
		addSystemMessage(Strings.PVP_LOOKING_CANCEL.get(), 1);
		send(String.valueOf(29));
        MainThreadScheduler.scheduleDelayed(100L, new RefreshTask(this));
	}

	public final void welcomeBack() {
		addSystemMessage(Strings.PVP_WELCOME_BACK.get(), 1);
		send(String.valueOf(31));
	}

	public final void sendReady() {
		send(String.valueOf(31));
	}

	public final void lookForOpponent() {
		addSystemMessage(Strings.PVP_LOOKING_FOR_OPPONENT.get(), 1);
		send(String.valueOf(32));

	}

	/**
	 * requestOpponent, notifyRequested and acceptCall all send 33 with the user id; they differ
	 * only in the system line they log.
	 */
	public final void requestOpponent(int userId) {
		addSystemMessage(Strings.PVP_YOU_ARE_REQUESTED.get()+ userId + Strings.PVP_FOR_A_PVP_MATCH.get(), 4);
		send(String.valueOf(33) + userId);
	}

	public final void notifyRequested(int userId, CharSequence userName) {
		addSystemMessage(Strings.PVP_YOU_ARE_REQUESTED.get() + userName + Strings.PVP_FOR_A_PVP_MATCH.get(), 4);
		send(String.valueOf(33) + userId);

	}

	public final void acceptCall(int userId, CharSequence userName) {
		addSystemMessage(Strings.PVP_ACCEPTED_THE_CALL.get() + userName, 4);
		send(String.valueOf(33) + userId);
	}

	public final void cancelRequest() {
		addSystemMessage(Strings.PVP_YOU_HAVE_CANCELLED_YOUR_REQUEST.get(), 4);
		// 33 followed by 0 withdraws the request.
		send(String.valueOf(33)+ "0");
	}

	public final void sendPoll(int poolId) {
		send(String.valueOf(34) + poolId);
	}

	/** Sells the PvP points for coins (answered 67, 66 or 65). */
	public final void sendSale(int points) {
		send(String.valueOf(40) + points);
	}

	public final void rejectRequest(int userId, String userName) {
		addSystemMessage(Strings.PVP_YOU_HAVE_REJECTED.get() + userName, 4);
		send(String.valueOf(35) + userId);
	}

	public final void publicStake(int stake) {
		addSystemMessage(stake + " " + Strings.PVP_PTS.get() +" " +Strings.PVP_PUBLIC_STAKE_MADE.get(), 4);
		send(String.valueOf(36) + stake);
	}

	public final void acceptCallAgain(int userId, CharSequence userName) {
		addSystemMessage(Strings.PVP_ACCEPTED_THE_CALL.get()+ userName, 4);
		send(String.valueOf(37) + userId);
	}

	public final void offerMatch(int userId, int dif, String userName) {
		addSystemMessage(Strings.PVP_YOU_HAVE_OFFERED.get() + userName + Strings.PVP_TO_PLAY_FOR.get() + dif + Strings.PVP_PTS.get(), 4);
		// User id and points are joined by a comma, e.g. user 17 and 50 points send "3817,50".
		send(String.valueOf(38) + userId + "," + dif);
	}

	public final void sendReadyStatus() {
		send(String.valueOf(39));
	}


	public final void sendChat(String message) {
		// The chat text is sent between double quotes after 41, e.g. hi becomes 41"hi".
		send(String.valueOf(41) + "\"" + message + "\"");
	}


	@Override
	public final void send(String text) {
		// Sends only on an open connection, otherwise the text is dropped; a close that happens
		// between the check and the send is caught and logged.
		if (getConnection().isOpen()) {
			try {
				super.send(text);
			} catch (WebsocketNotConnectedException e) {
				Gdx.app.error("LobbySocket", "Socket is not opened, tried to send string: " + text);
			}
		}
	}

	@Override
	public final void send(byte[] text) {
		if (getConnection().isOpen()) {
			try {
				super.send(text);
			} catch (WebsocketNotConnectedException e) {
				Gdx.app.error("LobbySocket", "Socket is not opened, tried to send byte: " + text.toString());
			}
		}
	}

	/**
	 * System lines go through addMessage with System as the sender.
	 */
	public final void addSystemMessage(String text, int colors) {
		addMessage("System", text, colors);
	}

	// Colors: 0 plain chat (last 4 chars of the text cut), 1 red, 2 forest, 3 plain, 4 goldenrod
	private void addMessage(String who, String what, int color) {
		StringBuilder message = new StringBuilder();
		String pattern;
		// Russian uses a 24-hour clock; every other language uses a 12-hour clock with an AM/PM
		// marker.
		if (GameContext.getSettings().getLanguage()== Language.RU) pattern="HH:mm:ss";
		else pattern="hh:mm:ss aaa";
		String time = new SimpleDateFormat(pattern).format(new Date());
		if (color == 0) {
			what = what.substring(0, what.length() - 4);
		} else if (color == 1) {
			// Tags at the start of the line are in libGDX colour markup form; colour 3 adds none.
			message.append("[RED]");
		} else if (color == 2) {
		    message.append("[FOREST]");
		} else if (color == 4) {
		    message.append("[GOLDENROD]");
		}
		message.append(time);
		message.append(": ");
		message.append(who);
		message.append(": ");
		message.append(what);
		messages.add(message.toString());
		// The lobby screen is told to refresh its message view after each line.
		GameContext.getScreens().getLobbyScreen().updateMessages(false);
	}

	/**
	 * The getters share the loaders' lock but return the live arrays, so a caller iterating later
	 * is not covered by it.
	 */
	public final synchronized Array<LobbyPlayer> getPlayers() {
		return players;
	}

	public final synchronized Array<LobbyPlayer> getChallengers() {
		return challengers;
	}

	public final synchronized Array<RankEntry> getRankings() {
		return rankings;
	}

	public final synchronized Array<String> getMessages() {
		return messages;
	}

	/**
	 * Unknown ids give 0.
	 */
	public final synchronized int getRank(int id) {
		return (Integer) ranks.get(id, 0);
	}

	public final int getPoints() {
		return points;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	/** The lobby's buttons wait while the player is not logged in to it. */
	public final boolean isBusy() {
		return !loggedIn;
	}

	/** Back from the lobby: its socket closes (NetworkClient.prepare() opens it again). */
	public final void leave() {
		close();
	}
}
