/*
 * Gives an image button hover feedback: full opacity while the pointer is over it and half opacity
 * once it leaves. Half opacity matches the 0.5 alpha that the pending-match call button starts
 * with, so leaving restores the button's resting look.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pw.mirivia.ui.widgets.RegionImage;

final class ButtonHoverListener extends ClickListener {

	private RegionImage button;
	private RefreshMatchListTask parent;

	ButtonHoverListener(RefreshMatchListTask pendingMatchRows, RegionImage btn) {
		this.parent = pendingMatchRows;
		this.button = btn;
	}

	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		// The ClickListener handler runs first, so its pointer-over tracking stays in step with
		// the colour change.
		super.enter(event, x, y, pointer, fromActor);
		button.setColor(1f, 1f, 1f, 1f);
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		button.setColor(1f, 1f, 1f, 0.5f);
	}

}
