/*
 * Runs as the dismiss action of the go-to-server confirm dialog. Closing the dialog is its only
 * effect, and no connection is started.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class GoToServerDismiss implements Runnable {

	private GoToServerListener parent;

	GoToServerDismiss(GoToServerListener goToServerListener) {
		this.parent = goToServerListener;
	}

	@Override
	public final void run() {
		Core.getDialogs().hideConfirm();
	}

}
