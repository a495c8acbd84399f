/*
 * Refreshes the screen manager and then opens the menu, in that order. The run method reads only
 * GameContext and never the stored lobby screen.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.core.GameContext;
import pw.mirivia.pvp.PvpLobbyScreen;

final class ReloadAndJumpTask implements Runnable {

	private PvpLobbyScreen screen;

	ReloadAndJumpTask(PvpLobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		GameContext.getScreenManager().refresh();
		GameContext.getScreenManager().openMenu();
	}

}
