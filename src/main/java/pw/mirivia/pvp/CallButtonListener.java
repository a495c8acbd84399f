package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.resources.Strings;

/**
 * The player has put up a stake the balance covers: after a confirmation, a match for it is offered.
 */
final class CallButtonListener extends ClickListener {
	private LobbyPlayer entry;

	CallButtonListener(PvpListRows rows, LobbyPlayer entry) {
		this.entry = entry;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameContext.dialogs().showConfirm(Strings.PVP_FIND_NEW_MATCH_STAKE.get(),
				Strings.PVP_GO_WITH_STAKE.get() + entry.getBet() + Strings.PVP_PTS.get() + "?",
				Strings.YES.get(), Strings.NO.get(), () -> {
					GameContext.network().pvpLobby().offerMatch(entry.getPlayerId(), entry.getBet(), entry.getDisplayName());
					GameContext.dialogs().close();
				}, GameContext.dialogs()::close, null);
	}
}
