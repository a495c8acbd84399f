/*
 * Ties a ClickListener's pointer enter and exit callbacks to a RegionImage's highlight, so the
 * image stays lit while the pointer is over it.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.ui.widgets.RegionImage;

/**
 * Sets the button's highlight on enter and clears it on exit, after the superclass handling.
 */
final class HoverToggleListener extends ClickListener {
	/**
	 * The image whose highlight is switched, set once in the constructor.
	 */
	private RegionImage button;

	HoverToggleListener(Runnable rows,
			RegionImage button) {
		this.button = button;
	}

	@Override
	public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		// ClickListener's own hover tracking is updated before the highlight changes.
		super.enter(event, x, y, pointer, fromActor);
		button.setHighlighted(true);
	}

	@Override
	public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		// Every exit clears the highlight, whatever ClickListener decided for that pointer.
		button.setHighlighted(false);
	}
}
