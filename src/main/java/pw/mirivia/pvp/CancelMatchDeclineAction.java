/*
 * No-button action of the cancel-request dialog; it only closes the dialog.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.GameContext;

final class CancelMatchDeclineAction implements Runnable {
	CancelMatchDeclineAction(CancelMatchListener cancelMatchListener) {
	}

	@Override
	public final void run() {
		GameContext.dialogs().close();
	}
}
