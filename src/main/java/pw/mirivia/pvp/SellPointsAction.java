/*
 * Action of the blue points icon. Below a donated total of 150, it shows a message with the
 * current total and the unlock text; otherwise it opens the sell dialog.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;
import pw.mirivia.resources.Strings;

final class SellPointsAction implements Runnable {
	SellPointsAction(PvpLobbyScreen pvpLobbyScreen) {
	}

	@Override
	public final void run() {
		// A total of 149 gets the message; 150 gets the dialog.
		if (GameContext.account().getDonatedTotal() < 150) {
			GameContext.dialogs().showMessage((CharSequence) Strings.PVP_SELL_PVP_BALANCE.get(),
					(CharSequence) (Strings.PVP_PTS_CANNOT2.get() + "\n\n"
							+ Strings.PVP_PTS_DONATED_TOTAL.get()
							+ GameContext.account().getDonatedTotal() + Strings.PVP_PTS.get()
							+ "\n\n" + Strings.PVP_UNLOCK.get() + "\n\n"
							+ Strings.PVP_THANK_YOU.get()),
					(CharSequence) Strings.OK.get());
		} else {
			GameContext.dialogs().showSellDialog(null, null, null);
		}
	}
}
