package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;
import pw.mirivia.popup.StakeSelectionPopup;

/**
 * Opens the stake chooser over the lobby; a click beside it closes it.
 */
final class FindMatchStakeAction implements Runnable {
	FindMatchStakeAction(PvpLobbyScreen screen) {
	}

	@Override
	public final void run() {
		Runnable close = () -> GameContext.getUi().closeStakePopup();
		GameContext.getHud().showStakePopup(new StakeSelectionPopup(close, close));
	}
}
