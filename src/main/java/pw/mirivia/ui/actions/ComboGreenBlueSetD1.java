/*
 * Paints two buttons green then blue and records 1 in the state's comboD field, which is saved
 * later.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.g.GameTexture;

final class ComboGreenBlueSetD1 implements Runnable {

	private BoardState state;
	private LabelButton firstButton;
	private LabelButton secondButton;

	ComboGreenBlueSetD1(BoardState state, LabelButton firstButton, LabelButton secondButton) {
		this.state = state;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public void run() {
		firstButton.setRegion(GameTexture.GREEN_BUTTON.getRegion());
		secondButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		// The value 1 is the green button's position. ComboBlueGreenSetD2 writes 2 for the reverse
		// order.
		state.comboD = 1;
	}

}
