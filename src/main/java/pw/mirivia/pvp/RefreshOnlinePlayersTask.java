/*
 * Rebuilds matchPanel's table with one black label per line of pvpLobby().getMessages(), each 40
 * px narrower than the panel and 10 px apart. It then posts a ScrollResetTask that reads this
 * task's screen and instant flag.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;
import pw.mirivia.resources.FontKey;
import pw.mirivia.ui.widgets.TextLabel;

final class RefreshOnlinePlayersTask implements Runnable {
	final boolean instant;
	final PvpLobbyScreen screen;

	RefreshOnlinePlayersTask(PvpLobbyScreen screen, boolean instant) {
		this.screen = screen;
		this.instant = instant;
	}

	@Override
	public final void run() {
		Table onlinePlayersTable = screen.matchPanel.getTable();
		onlinePlayersTable.clear();

		Array onlinePlayers = GameContext.network().pvpLobby().getMessages();

		// The lines' colour tags ([RED], …) colour them while the labels are laid out here.
		FontKey.GAME.getFont().getData().markupEnabled = true;
		for (Object onlinePlayerObj : onlinePlayers) {
			String onlinePlayerName = (String) onlinePlayerObj;
			TextLabel available = new TextLabel(onlinePlayerName,
					FontKey.GAME, 20, Color.BLACK);
			available.setWidth(screen.matchPanel.getWidth() - 40);
			onlinePlayersTable.add(available);
			onlinePlayersTable.row().padTop(10);
		}
		// Markup is switched off again, so other text in the GAME font shows brackets literally.
		FontKey.GAME.getFont().getData().markupEnabled = false;

		onlinePlayersTable.padBottom(5);

		// Posted after the rebuild, so the scroll acts on the new content.
		MainThreadScheduler.post(new ScrollResetTask(this));
	}
}
