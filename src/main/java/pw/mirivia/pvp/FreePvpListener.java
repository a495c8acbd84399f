/*
 * Offers a free match against a lobby entry: a left press opens a yes/no confirm whose yes action,
 * FreePvpConfirm, selects this entry's match, sends the request and hides the dialog.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import pw.mirivia.core.Core;
import pw.mirivia.http.LobbyPlayer;
import pw.mirivia.assets.Texts;

final class FreePvpListener extends ClickListener {

	final Runnable parent;
	final LobbyPlayer match;

	FreePvpListener(Runnable pendingMatchRows, LobbyPlayer entry) {
		this.parent = pendingMatchRows;
		this.match = entry;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if ( button == Buttons.LEFT ) {
			// The account id is a string, so the entry's numeric id is turned into text to skip
			// the account's own row.
			if ( Core.getAccount().getUserId().equals(String.valueOf(match.getPlayerId())) ) return false;
			Core.getDialogs().showConfirm(Texts.PVP_SIMPLE_MATCH.get(), Texts.PVP_DO_YOU_WANT_FREE_PVP.get(), Texts.YES.get(), Texts.NO.get(),
					new FreePvpConfirm(this), new FreePvpDismiss(this), null);
		}
		return false;
	}

}
