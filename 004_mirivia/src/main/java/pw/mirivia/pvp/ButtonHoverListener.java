package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.ui.widgets.IconButton;

/**
 * Shows the call button fully opaque while hovered and returns it to half transparency on exit,
 * matching its starting alpha.
 */
final class ButtonHoverListener extends h {

	private IconButton button;
	private PendingMatchRows parent;

	ButtonHoverListener(PendingMatchRows pendingMatchRows, IconButton btn) {
		this.parent = pendingMatchRows;
		this.button = btn;
	}

	@Override
	public void enter(f event, float x, float y, int pointer, b_2 fromActor) {
		super.enter(event, x, y, pointer, fromActor);
		button.setColor(1f, 1f, 1f, 1f);
	}

	@Override
	public void exit(f event, float x, float y, int pointer, b_2 fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		button.setColor(1f, 1f, 1f, 0.5f);
	}

}
