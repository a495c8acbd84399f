package pw.mirivia.pvp;

import pw.mirivia.resources.Strings;
import pw.mirivia.ui.actions.PvpInputDialog;

/**
 * Opens the convert dialog: coins into PvP points.
 */
final class GreenPointsAction implements Runnable {
	GreenPointsAction(PvpLobbyScreen screen) {
	}

	@Override
	public final void run() {
		new PvpInputDialog(Strings.PVP_CONVERT_POINTS.get(), false);
	}
}
