package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;
import pw.mirivia.popup.StakeSelectionPopup;

/**
 * Opens the stake chooser over the lobby.
 */
final class FindMatchStakeAction implements Runnable {
	FindMatchStakeAction(PvpLobbyScreen screen) {
	}

	@Override
	public final void run() {
		GameContext.getHud().showStakePopup(new StakeSelectionPopup());
	}
}
