/*
 * Rebuilds pvpTopPanel's table with one row per RankEntry from pvpLobby().getRankings(), in list
 * order. A row holds the rank number counted from 1, a level circle sized by digit count, the
 * nickname or "ID" with the id, a strength icon and value, and a bonus icon and value. Both the
 * bonus and the shown strength come from the lobby client's getRank() for the entry's id.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.http.RankEntry;
import pw.mirivia.assets.Assets;
import pw.mirivia.resources.FontKey;
import pw.mirivia.ui.widgets.HoverTarget;
import pw.mirivia.ui.widgets.RegionImage;
import pw.mirivia.ui.widgets.TextLabel;

final class RefreshTopRankingTask implements Runnable {
	private PvpLobbyScreen screen;

	RefreshTopRankingTask(PvpLobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		Table pvpTopTable = screen.pvpTopPanel.getTable();
		pvpTopTable.clear();

		Array rankList = GameContext.network().pvpLobby().getRankings();

		for (int i = 0; i < rankList.size; ++i) {
			RankEntry info = (RankEntry) rankList.get(i);

			Color textColor = Color.BLACK;

			// Index 0 shows rank 1.
			TextLabel number = new TextLabel("\u2116 " + String.valueOf(i + 1), FontKey.GAME,
					24, textColor);
			number.setWidth(70);
			pvpTopTable.add(number);

			String rid = String.valueOf(info.getLevel());

			HoverTarget levelCircle = new HoverTarget(rid,
					FontKey.GAME, 13, Color.BLACK,
					rid.length() > 1 ? Assets.CIR2.region()
							: Assets.CIR1.region());
			levelCircle.setColor(Color.YELLOW);
			levelCircle.setHoverable(false);

			if (rid.length() > 2) {
				levelCircle.setSize(28, 14);
			} else if (rid.length() > 1) {
				levelCircle.setSize(20, 14);
			} else {
				levelCircle.setSize(14, 14);
			}

			// The circle's cell is padded on both sides by (30 - width) / 2, e.g. 5 for a 20-wide
			// circle.
			pvpTopTable
					.add(levelCircle)
					.padLeft((30 - levelCircle.getWidth()) / 2)
					.padRight((30 - levelCircle.getWidth()) / 2);

			// A non-empty nickname replaces the "ID n" text.
			String username = "ID " + String.valueOf(info.getId());

			if (info.getNickname() != null && info.getNickname().length() > 0) {
				username = info.getNickname();
			}

			TextLabel nick = new TextLabel(username, FontKey.GAME, 24,
					textColor);
			nick.setWidth(280);
			pvpTopTable.add(nick);

			RegionImage strengthIcon = new RegionImage(Assets.PVP_STREN.region());
			strengthIcon.setSize(16, 16);
			pvpTopTable.add(strengthIcon).padRight(6);

			// The bonus is half the lobby rank and is shown as a float; the shown strength is the
			// stored strength minus the bonus, truncated. Rank 3 with strength 100 gives a bonus
			// of 1.5 and a shown strength of 98.
			float bonus = 0.5f * GameContext.network().pvpLobby().getRank(info.getId());
			int comboStr = (int) (info.getStrength() - bonus);

			TextLabel strength = new TextLabel(String.valueOf(comboStr),
					FontKey.GAME, 24, textColor);
			strength.setWidth(80);
			pvpTopTable.add(strength);

			RegionImage bonusIcon = new RegionImage(Assets.PVP_BONUS.region());
			bonusIcon.setSize(16, 16);
			pvpTopTable.add(bonusIcon).padRight(6);

			TextLabel bonusLabel = new TextLabel(String.valueOf(bonus),
					FontKey.GAME, 24, textColor);
			bonusLabel.setWidth(80);
			pvpTopTable.add(bonusLabel);

			pvpTopTable.row().padTop(10);
		}

		pvpTopTable.padBottom(5);
	}
}
