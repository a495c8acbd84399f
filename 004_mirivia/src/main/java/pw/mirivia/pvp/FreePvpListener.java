package pw.mirivia.pvp;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.core.Core;
import pw.mirivia.model.MatchEntry;
import pw.mirivia.assets.Texts;

final class FreePvpListener extends h {

	final PendingMatchRows parent;
	final MatchEntry match;

	FreePvpListener(PendingMatchRows pendingMatchRows, MatchEntry entry) {
		this.parent = pendingMatchRows;
		this.match = entry;
	}

	@Override
	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		if ( button == Buttons.LEFT ) {
			if ( Core.getAccount().getUserId().equals(String.valueOf(match.getPlayerId())) ) return false;
			Core.getDialogs().showConfirm(Texts.PVP_SIMPLE_MATCH.get(), Texts.PVP_DO_YOU_WANT_FREE_PVP.get(), Texts.YES.get(), Texts.NO.get(),
					new FreePvpConfirm(this), new FreePvpDismiss(this), null);
		}
		return false;
	}

}
