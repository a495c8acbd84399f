/*
 * Runs as the dismiss action of the free PvP dialog. It only closes the confirm dialog, and no
 * match gets selected.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class FreePvpDismiss implements Runnable {

	private FreePvpListener parent;

	FreePvpDismiss(FreePvpListener freePvpListener) {
		this.parent = freePvpListener;
	}

	@Override
	public final void run() {
		Core.getDialogs().hideConfirm();
	}

}
