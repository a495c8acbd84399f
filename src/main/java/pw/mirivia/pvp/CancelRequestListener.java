/*
 * Handles left clicks on a pending match's cancel button by asking, in a confirm dialog, whether
 * to cancel the request to that match's player. The dialog's yes and no buttons run
 * CancelRequestConfirm and CancelRequestDismiss, and each receives this listener.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.core.Core;
import pw.mirivia.model.MatchEntry;
import pw.mirivia.assets.Texts;

final class CancelRequestListener extends h {

	private PendingMatchRows parent;
	private MatchEntry match;

	CancelRequestListener(PendingMatchRows pendingMatchRows, MatchEntry entry) {
		this.parent = pendingMatchRows;
		this.match = entry;
	}

	@Override
	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		if ( button == Buttons.LEFT ) {
			// No dialog opens when the row's player id, turned into a string, equals the signed-in
			// account's id.
			if ( Core.getAccount().getUserId().equals(String.valueOf(match.getPlayerId())) ) return false;
			// The message is the extended prompt text followed by the match's nickname and a
			// question mark.
			Core.getDialogs().showConfirm(Texts.PVP_CANCEL_REQUEST.get(), Texts.PVP_CANCEL_REQUEST_EXT.get() + match.getNickname() + "?", Texts.YES.get(), Texts.NO.get(),
					new CancelRequestConfirm(this), new CancelRequestDismiss(this), null);
		}
		// Returns false on every path, including the path that opens the dialog.
		return false;
	}

}
