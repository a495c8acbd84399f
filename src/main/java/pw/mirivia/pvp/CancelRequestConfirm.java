/*
 * Runs as the confirm action of the cancel-request dialog. It cancels the PvP request, refreshes
 * the PvP screen so its lists show the cancellation, and only then closes the dialog.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class CancelRequestConfirm implements Runnable {

	private CancelRequestListener parent;

	CancelRequestConfirm(CancelRequestListener cancelRequestListener) {
		this.parent = cancelRequestListener;
	}

	@Override
	public final void run() {
		Core.getGame().getPvp().cancelRequest();

		Core.getScreens().getPvpScreen().refresh(); // refresh data

		Core.getDialogs().hideConfirm();
	}

}
