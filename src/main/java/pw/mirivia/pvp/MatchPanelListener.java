package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click on the panel brings it in front of the others it may overlap.
 */
final class MatchPanelListener extends ClickListener {
	private PvpLobbyScreen screen;

	MatchPanelListener(PvpLobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		screen.matchPanel.toFront();
	}
}
