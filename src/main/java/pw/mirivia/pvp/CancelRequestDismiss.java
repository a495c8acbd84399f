/*
 * Runs as the dismiss action of the cancel-request dialog. It only closes the confirm dialog and
 * leaves the request untouched.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class CancelRequestDismiss implements Runnable {

	private CancelRequestListener parent;

	CancelRequestDismiss(CancelRequestListener cancelRequestListener) {
		this.parent = cancelRequestListener;
	}

	@Override
	public final void run() {
		Core.getDialogs().hideConfirm();
	}

}
