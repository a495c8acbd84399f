/*
 * Rebuilds the pending-match table on the PvP screen from the service's pending matches, with the
 * newest first. Each row with a positive player id gets a rank badge, a name, a status and one
 * action button chosen from the entry's state and the screen's called match. Listeners are
 * attached to both the cancel and call buttons, but only the button placed in the table is shown.
 * Cancel leads to CancelRequestListener's dialog, call leads to FreePvpListener, and names in
 * joinable server rows lead to GoToServerListener.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.Core;
import pw.mirivia.model.MatchEntry;
import pw.mirivia.assets.FontType;
import pw.mirivia.assets.Icons;
import pw.mirivia.assets.Texts;
import pw.mirivia.ui.widgets.BadgeLabel;
import pw.mirivia.ui.widgets.IconButton;
import pw.mirivia.ui.widgets.TextLabel;

final class PendingMatchRows implements Runnable {

	/**
	 * This is the source of the table, the title and calledMatch, which are read on each run, so a
	 * change to calledMatch appears after the next rebuild.
	 */
	final PvpScreen screen;

	PendingMatchRows(PvpScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		Table table = screen.pendingList.getTable();
		// Clearing first makes a rerun replace the rows instead of appending to them.
		table.clear();

		screen.pendingTitle.setText(Texts.PVP_FIND_NEW_MATCH_STAKE.get());

		// pending matches, newest first
		Array<MatchEntry> matches = Core.getGame().getPvp().getPendingMatches();
		matches.reverse();
		for ( MatchEntry entry : matches ) {
			// Entries with a player id of 0 or below are skipped and add no cells.
			if ( entry.getPlayerId() > 0 ) {
				// The called match's row, found with equals, gets a red name; all other rows get
				// black.
				Color itemColor = entry.equals(screen.calledMatch) ? Color.RED : Color.BLACK;

				String rank_str = String.valueOf(entry.getRank());

				BadgeLabel rankLabel = new BadgeLabel(rank_str, FontType.GAME, 13, Color.BLACK, rank_str.length() > 1 ? Icons.CIR2.getRegion()
						: Icons.CIR1.getRegion());
				rankLabel.setColor(Color.YELLOW);
				rankLabel.updateLayout();
				if ( rank_str.length() > 2 ) rankLabel.setSize(28, 14);
				else if ( rank_str.length() > 1 ) rankLabel.setSize(20, 14);
				else rankLabel.setSize(14, 14);

				// The badge is centred in a 30-wide column, exactly as in LeaderboardRows; a
				// two-digit rank gets a 20x14 badge with 5 on each side.
				table.add(rankLabel).padLeft((30 - rankLabel.getWidth()) / 2f).padRight((30 - rankLabel.getWidth()) / 2f);

				String name;
				// Without a display name, the row shows the account name and id; account "Rook"
				// with id 42 gives "Rook (42)".
				if ( entry.getDisplayName() != null && entry.getDisplayName().length() > 0 )
					name = entry.getDisplayName();
				else name = entry.getAccountName() + " (" + entry.getPlayerId() + ")";

				TextLabel nameLabel = new TextLabel(name, FontType.GAME, 20, itemColor);
				nameLabel.setWidth(240f);
				table.add(nameLabel);

				String status = entry.getStatusText();
				// In state 8 the status becomes "@" plus the server name, with "clanhouse"
				// shortened to "CH:", so "clanhouse2" gives "@CH:2". The skin-test check reads the
				// unmodified name, so it still matches and replaces the status with "Testing
				// skins".
				if ( entry.getState() == 8 ) {
					status = "@"
							+ entry.getServerName().replace("clanhouse", "CH:");
					if ( entry.getServerName().equals("clanhouseskintest") ) status = "Testing skins";
				}
				// The status colour comes from the entry, so the called row's red applies only to
				// the name.
				TextLabel statusLabel = new TextLabel(status, FontType.GAME, 20, entry.getStatusColor());
				statusLabel.setWidth(250f);
				table.add(statusLabel);

				IconButton callBtn = new IconButton(Icons.PVP_CALL.getRegion());
				callBtn.setSize(24, 24);
				// The call button rests at half alpha, and ButtonHoverListener raises it to full
				// opacity on hover.
				callBtn.setColor(1f, 1f, 1f, 0.5f);

				IconButton easterBtn = new IconButton(Icons.EASTER_EGG.getRegion());
				easterBtn.setSize(24, 24);

				IconButton cancelBtn = new IconButton(Icons.DONATE_CLOSE_BUTTON.getRegion());
				cancelBtn.setSize(24, 24);

				// Each row gets one button. In state 8 it is cancel when the called match has this
				// player's id, and call otherwise. Any other state gets the easter-egg icon, which
				// has no listener.
				if ( entry.getState() == 8 ) {
					if ( screen.calledMatch != null && screen.calledMatch.getPlayerId() == entry.getPlayerId() )
						table.add(cancelBtn).padRight(6);
					else table.add(callBtn).padRight(6);
				} else {
					table.add(easterBtn).padRight(6);
				}

				// listeners
				cancelBtn.addListener(new CallButtonHoverListener(this, cancelBtn));
				// Both the cancel and call buttons get listeners even though only one of them is
				// added, and the button left out of the table receives no input.
				cancelBtn.addListener(new CancelRequestListener(this, entry));
				callBtn.addListener(new ButtonHoverListener(this, callBtn));
				callBtn.addListener(new FreePvpListener(this, entry));
				// Clicking through the name to the server is limited to state 8 rows that are not
				// on the skin-test server.
				if ( entry.getState() == 8 && !entry.getServerName().equals("clanhouseskintest") ) {
					nameLabel.addListener(new NameHoverListener(this, nameLabel));
					nameLabel.addListener(new GoToServerListener(this, entry));
				}

				// end row
				table.row().padTop(7);
			}
		}

		// Each row after the first gets 7 of top padding, and the table ends with 5 of bottom
		// padding.
		table.padBottom(5);
	}

}
