/*
 * Runs as the confirm action of a free PvP call. It marks the listener's match as selected on the
 * lobby screen and tells the PvP service the player's id and display name. Only after that does it
 * close the dialog.
 */
package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class FreePvpConfirm implements Runnable {

	private FreePvpListener parent;

	FreePvpConfirm(FreePvpListener freePvpListener) {
		this.parent = freePvpListener;
	}

	@Override
	public final void run() {

		Core.getScreens().pvpLobbyScreen().setSelectedMatch(parent.match);
		Core.getGame().getPvp().notifyRequested(parent.match.getPlayerId(), (CharSequence) parent.match.getDisplayName());

		Core.getDialogs().hideConfirm();
	}

}
