package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;

/**
 * The player's own row while looking for a match, free or with a stake: a click stops looking.
 */
final class CancelFreeButtonListener extends ClickListener {
	CancelFreeButtonListener(PvpListRows rows) {
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameContext.network().pvpLobby().cancelLooking();
	}
}
