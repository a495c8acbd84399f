/*
 * Turns an icon button's highlight on while the pointer is over it and off when the pointer
 * leaves. PendingMatchRows attaches it to the cancel button of the row for the called match.
 */
package pw.mirivia.pvp;

import com.badlogic.gdx.scenes.scene2d.b.h;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.f;
import pw.mirivia.ui.widgets.IconButton;

final class CallButtonHoverListener extends h {

	private IconButton button;
	private PendingMatchRows parent;

	CallButtonHoverListener(PendingMatchRows pendingMatchRows, IconButton btn) {
		this.parent = pendingMatchRows;
		this.button = btn;
	}

	@Override
	public void enter(f event, float x, float y, int pointer, b_2 fromActor) {
		// The superclass handler runs before the highlight changes, in both enter and exit.
		super.enter(event, x, y, pointer, fromActor);
		button.setHighlighted(true);
	}

	@Override
	public void exit(f event, float x, float y, int pointer, b_2 fromActor) {
		super.exit(event, x, y, pointer, fromActor);
		button.setHighlighted(false);
	}

}
