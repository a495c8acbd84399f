/*
 * Applies the number typed into a PvpInputDialog. In sell mode it sends a sale to the PvP lobby;
 * otherwise it sets the HUD's PvP value. After that it closes the dialog, refreshes the screen and
 * shows a start message.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.TextKey;

final class PvpConvertStartTask implements Runnable {

	private PvpInputDialog dialog;

	PvpConvertStartTask(PvpInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.sell) {
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text. When
			// that happens, none of the closing steps below run.
			GameContext.network().pvpLobby().sendSale(Integer.parseInt(dialog.text));
		} else {
			GameContext.getGame().getHud().setPvpValue(Integer.parseInt(dialog.text));
		}
		GameContext.getScreenManager().closeDialog();
		GameContext.getScreenManager().refresh();
		GameContext.getGame().getHud().showMessage(TextKey.PVP_CONVERT_START.getText(), 2);
	}

}
