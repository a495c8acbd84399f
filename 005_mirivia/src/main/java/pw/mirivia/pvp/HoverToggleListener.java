package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.f;

import pw.mirivia.ui.widgets.RegionImage;

/**
 * Sets the button's highlight on enter and clears it on exit, after the superclass handling.
 */
final class HoverToggleListener extends h {
	private RegionImage button;

	HoverToggleListener(RefreshMatchListTask refreshMatchListTask,
			RegionImage button) {
		this.button = button;
	}

	@Override
	public final void enter(f event, float x, float y, int pointer, b_2 fromActor) {
		super.enter(event, x, y, pointer, fromActor);
		button.setHighlighted(true);
	}

	@Override
	public final void exit(f event, float x, float y, int pointer, b_2 fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		button.setHighlighted(false);
	}
}
