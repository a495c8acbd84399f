/*
 * Click listener built from a BoardState. Its clicked override is empty, so a click on its actor
 * starts no action here.
 */
package pw.mirivia.ui.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class IgnoreClickTwo extends ClickListener {

	private BoardState state;

	IgnoreClickTwo(BoardState state) {
		this.state = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// do nothing
	}

}
