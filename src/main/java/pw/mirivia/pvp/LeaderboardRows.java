/*
 * Rebuilds the leaderboard table from the PvP leaderboard array, with one row per entry in array
 * order. Each row shows a position, a rank badge, a name, a strength icon with points minus half
 * the bonus, and a bonus icon with that half bonus. The table is cleared first, so running the
 * task again replaces the rows instead of appending to them.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import pw.mirivia.core.Core;
import pw.mirivia.model.PlayerEntry;
import pw.mirivia.assets.FontType;
import pw.mirivia.assets.Icons;
import pw.mirivia.ui.widgets.BadgeLabel;
import pw.mirivia.ui.widgets.IconButton;
import pw.mirivia.ui.widgets.TextLabel;

final class LeaderboardRows implements Runnable {

	private PvpScreen holder;

	LeaderboardRows(PvpScreen pvpScreen) {
		this.holder = pvpScreen;
	}

	@Override
	public final void run() {
		Table table = holder.leaderboardList.getTable();
		table.clear();

		Array<PlayerEntry> array = Core.getGame().getPvp().getLeaderboard();

		/** fill entries in scroll view **/
		for ( int i = 0; i < array.size; i++ ) {
			PlayerEntry rank_entry = (PlayerEntry) array.get(i);

			// The position is the 1-based array index, not the entry's rank; index 0 shows as the
			// numero sign followed by 1.
			TextLabel textLabel = new TextLabel("\u2116 " + String.valueOf(i + 1), FontType.GAME, 24, Color.BLACK);
			textLabel.setWidth(70f);
			table.add(textLabel);

			String rank_str = String.valueOf(rank_entry.getRank());

			// The badge image depends on the rank's digit count: one digit uses CIR1, and two or
			// more digits use CIR2.
			BadgeLabel rankLabel = new BadgeLabel(rank_str, FontType.GAME, 13, Color.BLACK, rank_str.length() > 1 ? Icons.CIR2.getRegion() : Icons.CIR1
					.getRegion());
			rankLabel.setColor(Color.YELLOW);
			rankLabel.updateLayout();
			// Sizes are set after updateLayout: one digit gives 14x14, two digits give 20x14, and
			// three or more give 28x14.
			if ( rank_str.length() > 2 ) rankLabel.setSize(28, 14);
			else if ( rank_str.length() > 1 ) rankLabel.setSize(20, 14);
			else rankLabel.setSize(14, 14);

			// Equal side padding centres the badge in a 30-wide column, so a 14-wide badge gets 8
			// on each side, a 20-wide badge 5 and a 28-wide badge 1.
			table.add(rankLabel).padLeft((30 - rankLabel.getWidth()) / 2f).padRight((30 - rankLabel.getWidth()) / 2f);

			String name = "";

			// A null or empty name falls back to "ID " plus the entry id, so id 512 shows as "ID
			// 512".
			if ( rank_entry.getName() != null && rank_entry.getName().length() > 0 )
				name = rank_entry.getName();
			else name = "ID " + String.valueOf(rank_entry.getId());

			textLabel = new TextLabel(name, FontType.GAME, 24, Color.BLACK);
			textLabel.setWidth(280f);
			table.add(textLabel);

			IconButton button = new IconButton(Icons.PVP_STREN.getRegion());
			button.setSize(16, 16);
			table.add(button).padRight(6);

			// Worked example: if getBonus returns 40, bonus is 20.0, and 150 points show as
			// (int)(150 - 20.0) = 130. The bonus column prints the float as "20.0", and a bonus of
			// 20.5 would show 129, because the cast truncates.
			float bonus = Core.getGame().getPvp().getBonus(rank_entry.getId()) * 0.5f;
			int points = (int) (rank_entry.getPoints() - bonus);

			textLabel = new TextLabel(String.valueOf(points), FontType.GAME, 24, Color.BLACK);
			textLabel.setWidth(80f);
			table.add(textLabel);

			button = new IconButton(Icons.PVP_BONUS.getRegion());
			button.setSize(16, 16);
			table.add(button).padRight(6);

			textLabel = new TextLabel(String.valueOf(bonus), FontType.GAME, 24, Color.BLACK);
			textLabel.setWidth(80f);
			table.add(textLabel);

			// Ends the row; the cells of the next row get 10 of top padding.
			table.row().padTop(10);
		}

		// Bottom padding of 5 is added after the last row.
		table.padBottom(5);

	}

}
