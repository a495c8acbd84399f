/*
 * Rebuilds serverOnlinePanel's table with one row per lobby player, taken from
 * pvpLobby().getPlayers() in reverse order and skipping ids of zero or below. Each row holds a
 * level circle, the name (red for the selected player), the mode label and one icon: close or join
 * for mode 8, otherwise the easter icon. Listeners for cancelling, joining and going to a server
 * are tied to the row's player, and the screen's selectedMatch decides which marks appear.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.assets.Assets;
import pw.mirivia.resources.FontKey;
import pw.mirivia.resources.Strings;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextLabel;

final class RefreshMatchListTask implements Runnable {
	final PvpLobbyScreen screen;

	RefreshMatchListTask(PvpLobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		Table waitingMatchesTable = screen.serverOnlinePanel.getTable();
		// Clearing drops the previous rows together with their listeners, so repeated rebuilds
		// don't pile rows up.
		waitingMatchesTable.clear();
		screen.findMatchStakeButton.setText(Strings.PVP_FIND_NEW_MATCH_STAKE
				.get());

		Array matchList = new Array(GameContext.network().pvpLobby().getPlayers());
		// A copy is reversed, so rows appear in reverse of the lobby's order and its list stays as it is.
		matchList.reverse();

		for (Object matchObj : matchList) {
			LobbyPlayer match = (LobbyPlayer) matchObj;
			int matchId = match.getId();

			// Ids of 0 or below get no row.
			if (matchId <= 0) {
				continue;
			}

			Color color = Color.BLACK;

			if (match.equals(screen.selectedMatch)) {
				color = Color.RED;
			}

			String levelText = String.valueOf(match.getLevel());

			// Levels with 1, 2 and 3 or more digits get 14, 20 and 28 px circles, the wider ones
			// drawn from CIR2. Padding of (30 - width) / 2 centres each circle in a 30 px column,
			// e.g. 1 px on each side for a 28 px circle.
			HoverTarget levelCircle = new HoverTarget(levelText,
					FontKey.GAME, 13, Color.BLACK,
					levelText.length() > 1 ? Assets.CIR2.region()
							: Assets.CIR1.region());
			levelCircle.setColor(Color.YELLOW);
			levelCircle.setHoverable(false);

			if (levelText.length() > 2) {
				levelCircle.setSize(28, 14);
			} else if (levelText.length() > 1) {
				levelCircle.setSize(20, 14);
			} else {
				levelCircle.setSize(14, 14);
			}

			waitingMatchesTable
					.add(levelCircle)
					.padLeft((30 - levelCircle.getWidth()) / 2)
					.padRight((30 - levelCircle.getWidth()) / 2);

			// Shows the name with the id in brackets, replaced by the nickname when that is
			// non-empty.
			String matchName = match.getName() + " (" + match.getId() + ")";

			if (match.getNickname() != null && match.getNickname().length() > 0) {
				matchName = match.getNickname();
			}

			TextLabel nick = new TextLabel(matchName, FontKey.GAME, 20,
					color);
			nick.setWidth(240);
			waitingMatchesTable.add(nick);

			String gameType = match.getModeName();

			// Mode 8 shows the room instead: "clanhouse12" becomes "@CH:12", and
			// "clanhouseskintest" gets a fixed label.
			if (match.getMode() == 8) {
				gameType = "@" + match.getRoom();
				gameType = gameType.replace("clanhouse", "CH:");

				if (match.getRoom().equals("clanhouseskintest")) {
					gameType = "Testing skins";
				}
			}

			TextLabel type = new TextLabel(gameType, FontKey.GAME, 20,
					match.getModeColor());
			type.setWidth(250);
			waitingMatchesTable.add(type);

			RegionImage join = new RegionImage(Assets.PVP_CALL.region());

			join.setSize(24, 24);
			join.setColor(1, 1, 1, 0.5f);

			RegionImage easter = new RegionImage(Assets.EASTER_EGG.region());
			easter.setSize(24, 24);

			RegionImage close = new RegionImage(
					Assets.DONATE_CLOSE_BUTTON.region());
			close.setSize(24, 24);

			if (match.getMode() == 8) {
				// The icon is picked by id here, while the red name uses equals().
				if (screen.selectedMatch != null
						&& screen.selectedMatch
						.getId() == match.getId()) {
					waitingMatchesTable.add(close).padRight(6);
				} else {
					waitingMatchesTable.add(join).padRight(6);
				}
			} else {
				waitingMatchesTable.add(easter).padRight(6);
			}

			close.addListener(new HoverToggleListener(this, close));
			close.addListener(new CancelMatchListener(this, match));

			join.addListener(new ButtonHoverListener(this, join));
			join.addListener(new FreePvpListener(this, match));

			// Only these mode labels react to hover and open the player's server.
			if (match.getMode() == 8
					&& !match.getRoom().equals("clanhouseskintest")) {
				type.addListener(new NameHoverListener(this, type));
				type.addListener(new GoToServerListener(this, match));
			}

			waitingMatchesTable.row().padTop(7);
		}

		waitingMatchesTable.padBottom(5);
	}
}
