package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.resources.Strings;

final class CancelMatchListener extends ClickListener {
	private LobbyPlayer match;

	CancelMatchListener(Runnable listTask, LobbyPlayer match) {
		this.match = match;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only button 0 reacts.
		if (button == 0) {
			// The user id is compared as a string with the match's account id. On a match, no
			// dialog is shown.
			if (GameContext.settings().getUserId().equals(String.valueOf(match.getPlayerId()))) {
				// the player's own entry is not offered for cancelling
				return false;
			}

			// Yes cancels the request and clears the selection; No only closes the dialog.
			GameContext.dialogs().showConfirm(
					Strings.PVP_CANCEL_REQUEST.get(),
					Strings.PVP_CANCEL_REQUEST_EXT.get()
							+ match.getDisplayName() + "?",
					Strings.YES.get(),
					Strings.NO.get(),
					new CancelMatchConfirmAction(this),
					new CancelMatchDeclineAction(this),
					null);
		}

		// Returns false on every path.
		return false;
	}
}
