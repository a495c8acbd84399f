/*
 * Runs as the OK action of the no-servers message. It hides the message dialog, not the confirm
 * dialog that the other dialog actions close.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class NoServersOk implements Runnable {

	private GoToServerListener parent;

	NoServersOk(GoToServerListener goToServerListener) {
		this.parent = goToServerListener;
	}

	@Override
	public final void run() {
		Core.getDialogs().hideMessage();
	}

}
