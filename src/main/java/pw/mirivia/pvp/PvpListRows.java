/*
 * Rebuilds the lobby's online-players table from the PvP challengers list, resetting the
 * find-match header on every run. Entries with player id 0 or mode 0, 8 or 9 are skipped. Each
 * remaining row shows a level badge, a name, coins, strength and a status, followed by one action
 * button. That button is chosen from whether the row is this account, whether it calls this
 * account, the screen's selected match, the row's mode and the account balance. All nine candidate
 * buttons are built and given listeners for every row, but only the chosen one enters the table.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.Core;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.assets.FontType;
import pw.mirivia.assets.Icons;
import pw.mirivia.assets.Texts;
import pw.mirivia.ui.widgets.BadgeLabel;
import pw.mirivia.ui.widgets.IconButton;
import pw.mirivia.ui.widgets.TextLabel;

final class PvpListRows implements Runnable {

	/**
	 * This is the screen supplying the players panel, the find-match button and selectedMatch, all
	 * of which are read again on each run.
	 */
	final PvpLobbyScreen holder;

	PvpListRows(PvpLobbyScreen pvpScreen) {
		this.holder = pvpScreen;
	}

	@Override
	public final void run() {
		Table table = holder.playersOnlinePanel.getTable();
		table.clear();

		Array<LobbyPlayer> array = Core.getGame().getPvp().getChallengers();

		/** Header Row: Find New Match **/
		holder.findMatchButton.setText(Texts.PVP_FIND_NEW_MATCH.get());
		// Resetting the text and the white colour before the loop means the yellow ready header,
		// which a mode-2 row may set below, lasts only while such a row exists.
		holder.findMatchButton.setTextColor(Color.WHITE);

		/** Rows **/
		for ( LobbyPlayer entry : array ) {

			// Skips happen before any cell is added, so a skipped entry leaves no partial row.
			if ( entry.getPlayerId() == 0 ) continue;
			if ( entry.getMode() == 0 ) continue;
			if ( entry.getMode() == 9 ) continue;

			if ( entry.getMode() == 8 ) continue;

			// The entry challenges this account: its target is the account's id (no challenge has
			// the empty target, which is also the id while logged out).
			boolean callsYou = !entry.getTargetId().isEmpty() && entry.getTargetId().equals(Core.getAccount().getUserId());
			// The base colour is red for the selected match, found with equals, and black
			// otherwise. A mode-3 row that calls this account overrides it with goldenrod.
			Color itemColor = entry.equals(holder.selectedMatch) ? Color.RED : Color.BLACK;
			if ( entry.getMode() == 3
					&& callsYou )
				itemColor = Color.GOLDENROD;

			// The badge shows the player's level, sized and centred the same way as in the other
			// lists. For example, level 7 gets a 14x14 CIR1 badge with 8 of padding on each side.
			String rank_str = String.valueOf(entry.getLevel());

			BadgeLabel rankLabel = new BadgeLabel(rank_str, FontType.GAME, 13, Color.BLACK, rank_str.length() > 1 ? Icons.CIR2.getRegion() : Icons.CIR1
					.getRegion());
			rankLabel.setColor(Color.YELLOW);
			rankLabel.updateLayout();
			if ( rank_str.length() > 2 ) rankLabel.setSize(28, 14);
			else if ( rank_str.length() > 1 ) rankLabel.setSize(20, 14);
			else rankLabel.setSize(14, 14);

			table.add(rankLabel).padLeft((30 - rankLabel.getWidth()) / 2f).padRight((30 - rankLabel.getWidth()) / 2f);

			String name;
			// Without a display name, the name is the account name followed by the id in
			// parentheses.
			if ( entry.getDisplayName() != null && entry.getDisplayName().length() > 0 ) {
				name = entry.getDisplayName();
			} else name = entry.getName() + " (" + entry.getPlayerId() + ")";

			String nickname = entry.getNickname();

			TextLabel nameLabel = new TextLabel(name, FontType.GAME, 20, itemColor);
			nameLabel.setWidth(185f);
			table.add(nameLabel);

			IconButton button = new IconButton(Icons.DONATE_COIN4.getRegion());
			button.setSize(20, 20);
			table.add(button).padRight(6);

			// Coins and strength use the row colour, so they turn red or goldenrod along with the
			// name.
			TextLabel textLabel = new TextLabel(String.valueOf(entry.getCoins()), FontType.GAME, 20, itemColor);
			textLabel.setWidth(50f);
			table.add(textLabel);

			button = new IconButton(Icons.PVP_STREN.getRegion());
			button.setSize(16, 16);
			table.add(button).padRight(6);

			textLabel = new TextLabel(entry.getStrength(), FontType.GAME, 20, itemColor);
			textLabel.setWidth(75f);
			table.add(textLabel);

			// The status defaults to the mode name and is replaced by "calling you" when this
			// account is the target. It is then replaced by "you called" when the selected match
			// has this player id, and both of those turn goldenrod. Finally, mode 5 replaces the
			// text with the mode name, ": " and the bet, keeping the colour chosen so far; a bet
			// of 100 ends in ": 100".
			String status = entry.getModeName();
			Color statusColor = entry.getModeColor();

			if ( callsYou ) {
				status = Texts.PVP_CALLING_YOU.get();
				statusColor = Color.GOLDENROD;
			}
			if ( holder.selectedMatch != null && holder.selectedMatch.getPlayerId() == entry.getPlayerId() ) {
				status = Texts.PVP_YOU_CALLED.get();
				statusColor = Color.GOLDENROD;
			}

			String statusText = entry.getModeName();
			if ( entry.getMode() == 5 ) {
				status = statusText + ": " + entry.getBet();
			}

			TextLabel statusLabel = new TextLabel(status, FontType.GAME, 20, statusColor);
			statusLabel.setWidth(140f);
			table.add(statusLabel);

			// Every candidate button is built for each row, but only one is added below and the
			// rest never reach the stage.
			IconButton easterBtn = new IconButton(Icons.EASTER_EGG.getRegion());
			easterBtn.setSize(24, 24);

			IconButton callTheWinnerBtn = new IconButton(Icons.PVP_YOU_GOT_CALLED.getRegion());
			callTheWinnerBtn.setSize(24, 24);

			IconButton cancelBtn = new IconButton(Icons.DONATE_CLOSE_BUTTON.getRegion());
			cancelBtn.setSize(24, 24);

			IconButton cancelFreeBtn = new IconButton(Icons.DONATE_CLOSE_BUTTON.getRegion());
			cancelFreeBtn.setSize(24, 24);

			IconButton betBtn = new IconButton(Icons.DONATE_CLOSE_BUTTON.getRegion());
			betBtn.setSize(24, 24);

			IconButton callFreeBtn = new IconButton(Icons.PVP_CALL.getRegion());
			callFreeBtn.setSize(24, 24);

			IconButton callBtn = new IconButton(Icons.PVP_CALL.getRegion());
			callBtn.setSize(24, 24);

			IconButton callIsReadyBtn = new IconButton(Icons.PVP_CALL.getRegion());
			callIsReadyBtn.setSize(24, 24);

			IconButton callBtnNotActive = new IconButton(Icons.PVP_CALL.getRegion());
			callBtnNotActive.setSize(24, 24);
			// The inactive call button is dimmed to half alpha.
			callBtnNotActive.setColor(1, 1, 1, 0.5f);

			// A row is recognised as this account's own when the account id equals the player id
			// as a string. An own row gets cancelFreeBtn in mode 2 and betBtn in mode 5. In any
			// other mode it gets cancelBtn while any match is selected, and the easter egg when
			// none is.
			if ( Core.getAccount().getUserId().equals(String.valueOf(entry.getPlayerId())) ) {

				if ( entry.getMode() == 2 ) {

					table.add(cancelFreeBtn).padRight(6);
				} else {
					if ( entry.getMode() == 5 ) {
						table.add(betBtn).padRight(6);
					} else {
						if ( holder.selectedMatch != null ) {
							table.add(cancelBtn).padRight(6);
						} else {
							table.add(easterBtn).padRight(6);
						}
					}

				}

			} else {

				// For another player's row, a player calling this account gets callTheWinnerBtn
				// first; otherwise the selected player's row gets cancelBtn.
				if ( callsYou )
					table.add(callTheWinnerBtn).padRight(6);
				else {

					if ( holder.selectedMatch != null && holder.selectedMatch.getPlayerId() == entry.getPlayerId() ) {
						table.add(cancelBtn).padRight(6);
					} else {
						// The balance is parsed as an int from its string form, and it decides the
						// mode-5 case below.
						int myFunds = Integer.parseInt(String.valueOf(Core.getGame()
								.getPvp().getBalance()));

						if ( entry.getMode() == 5 ) {
							// In mode 5, a balance that covers the bet gets callBtn, so a balance
							// of 80 and a bet of 80 gives callBtn. A balance of 50 against a bet
							// of 80 gives callFreeBtn.
							if ( myFunds >= entry.getBet() )
								table.add(callBtn).padRight(6);
							else table.add(callFreeBtn).padRight(6);
						} else if ( entry.getMode() == 2 ) {
							table.add(callIsReadyBtn).padRight(6);
							// Another player's mode-2 row adds the ready button and switches the
							// header to the ready text in yellow; several such rows leave the
							// header the same.
							holder.findMatchButton.setText(Texts.PVP_FIND_NEW_MATCH_OPP_READY.get());
							holder.findMatchButton.setTextColor(Color.YELLOW);
						} else {
							// Any other mode gets the dimmed call button, which still carries a
							// FreePvpListener.
							table.add(callBtnNotActive).padRight(6);
						}
					}
				}

			}

			// Every button except the easter egg gets an action listener and a
			// HoverToggleListener, whether or not it was added. cancelFreeBtn and betBtn share
			// CancelFreeButtonListener. callBtn uses CallButtonListener, while callFreeBtn,
			// callIsReadyBtn and callBtnNotActive use FreePvpListener.
			cancelBtn.addListener(new CancelMatchListener(this, entry));
			callFreeBtn.addListener(new FreePvpListener(this, entry));
			callBtn.addListener(new CallButtonListener(this, entry));
			callIsReadyBtn.addListener(new FreePvpListener(this, entry));
			callTheWinnerBtn.addListener(new CallTheWinnerButtonListener(this, entry));
			callIsReadyBtn.addListener(new HoverToggleListener(this, callIsReadyBtn));
			betBtn.addListener(new HoverToggleListener(this, betBtn));
			callFreeBtn.addListener(new HoverToggleListener(this, callFreeBtn));
			callBtn.addListener(new HoverToggleListener(this, callBtn));
			cancelFreeBtn.addListener(new HoverToggleListener(this, cancelFreeBtn));
			callTheWinnerBtn.addListener(new HoverToggleListener(this, callTheWinnerBtn));
			cancelBtn.addListener(new HoverToggleListener(this, cancelBtn));
			callBtnNotActive.addListener(new HoverToggleListener(this, callBtnNotActive));
			cancelFreeBtn.addListener(new CancelFreeButtonListener(this));
			betBtn.addListener(new CancelFreeButtonListener(this));
			callBtnNotActive.addListener(new FreePvpListener(this, entry));
			// The name label also carries a FreePvpListener on every row, including this account's
			// own row.
			nameLabel.addListener(new FreePvpListener(this, entry));

			// The cells of the next row get 7 of top padding, and after the loop the table gets 5
			// of bottom padding.
			table.row().padTop(7);
		}

		table.padBottom(5);

	}

}
