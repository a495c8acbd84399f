/*
 * Paints two buttons blue then green and records 2 in the state's comboG field, which is saved
 * later.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.g.GameTexture;

final class ComboBlueGreenSetG2 implements Runnable {

	private BoardState state;
	private LabelButton firstButton;
	private LabelButton secondButton;

	ComboBlueGreenSetG2(BoardState state, LabelButton firstButton, LabelButton secondButton) {
		this.state = state;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public void run() {
		firstButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		secondButton.setRegion(GameTexture.GREEN_BUTTON.getRegion());
		// The value 2 is the green button's position. ComboGreenBlueSetG1 writes 1 for the reverse
		// order.
		state.comboG = 2;
	}

}
