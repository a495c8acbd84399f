/*
 * Cancels the lobby request, clears the lobby screen's selected match, then closes the dialog.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;

final class CancelMatchConfirmAction implements Runnable {
	CancelMatchConfirmAction(CancelMatchListener cancelMatchListener) {
	}

	@Override
	public final void run() {
		GameContext.network().pvpLobby().cancelRequest();
		GameContext.screens().pvpLobbyScreen().clearSelectedMatch();
		GameContext.dialogs().close();
	}
}
