/*
 * Calls the lobby screen's onBack(); show() sets it as the back button's action.
 */
package pw.mirivia.pvp;

final class ScreenRefreshTask implements Runnable {
	private PvpLobbyScreen screen;

	ScreenRefreshTask(PvpLobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.onBack();
	}
}
