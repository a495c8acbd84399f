package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;
import pw.mirivia.menu.actions.SettingsWindow;

/**
 * Opens the settings window over the lobby, as the main menu's Settings does.
 */
final class SettingsButtonAction implements Runnable {
	SettingsButtonAction(PvpLobbyScreen screen) {
	}

	@Override
	public final void run() {
		GameContext.getInstance().getWindowManager().showWindow(new SettingsWindow(), true);
	}
}
