package pw.mirivia.pvp;

/**
 * Fills the lobby screen's lists from what the lobby holds: the waiting matches (the server-online
 * panel) and the challengers (the players-online panel).
 */
final class RefreshServerStatusTask implements Runnable {
	private PvpLobbyScreen screen;

	RefreshServerStatusTask(PvpLobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		new RefreshMatchListTask(screen).run();
		new PvpListRows(screen).run();
	}
}
