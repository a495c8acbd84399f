package pw.mirivia.pvp;

import pw.mirivia.core.Core;

final class FreePvpConfirm implements Runnable {

	private FreePvpListener parent;

	FreePvpConfirm(FreePvpListener freePvpListener) {
		this.parent = freePvpListener;
	}

	@Override
	public final void run() {

		// This is stored first so the rebuilt rows mark this match red and give it a cancel
		// button.
		parent.parent.screen.calledMatch = parent.match;
		Core.getGame().getPvp().requestMatch(parent.match.getPlayerId(), (CharSequence) parent.match.getNickname());

		Core.getDialogs().hideConfirm();
	}

}
