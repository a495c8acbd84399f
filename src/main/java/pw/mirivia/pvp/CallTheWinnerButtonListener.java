/*
 * Click listener that keeps only the lobby entry it is given (the rows argument is not stored). A
 * click sends that entry's player to the lobby.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyPlayer;

/**
 * The player challenges this one: a click accepts the challenge.
 */
final class CallTheWinnerButtonListener extends ClickListener {
	private LobbyPlayer entry;

	CallTheWinnerButtonListener(PvpListRows rows, LobbyPlayer entry) {
		this.entry = entry;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The id and display name are read from the entry only when the click happens.
		GameContext.network().pvpLobby().acceptCall(entry.getPlayerId(), entry.getDisplayName());
	}
}
