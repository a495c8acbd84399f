/*
 * Paints three buttons green, blue, blue by swapping their texture regions. It then records 1 in
 * the state's comboB field, which ApplyStateAndRemove later passes to StateSaver.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.g.GameTexture;

final class ComboGreenBlueBlueSetB1 implements Runnable {

	private BoardState state;
	private LabelButton firstButton;
	private LabelButton secondButton;
	private LabelButton thirdButton;

	ComboGreenBlueBlueSetB1(BoardState state, LabelButton firstButton, LabelButton secondButton, LabelButton thirdButton) {
		this.state = state;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
	}

	@Override
	public void run() {
		firstButton.setRegion(GameTexture.GREEN_BUTTON.getRegion());
		secondButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		thirdButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		// The value 1 equals the green button's position, first of three. Green in the middle
		// gives 2 and green last gives 3.
		state.comboB = 1;
	}

}
