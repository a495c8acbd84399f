package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;

/**
 * Looks for an opponent for a free match.
 */
final class FindMatchAction implements Runnable {
	FindMatchAction(PvpLobbyScreen screen) {
	}

	@Override
	public final void run() {
		GameContext.network().pvpLobby().lookForOpponent();
	}
}
