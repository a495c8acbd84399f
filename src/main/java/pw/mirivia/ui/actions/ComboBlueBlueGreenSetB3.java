/*
 * Shows a blue, blue, green pattern on three buttons by swapping their texture regions. It then
 * records choice 3 in the state's comboB field, which ApplyStateAndRemove later saves.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.g.GameTexture;

final class ComboBlueBlueGreenSetB3 implements Runnable {

	private BoardState state;
	private LabelButton firstButton;
	private LabelButton secondButton;
	private LabelButton thirdButton;

	ComboBlueBlueGreenSetB3(BoardState state, LabelButton firstButton, LabelButton secondButton, LabelButton thirdButton) {
		this.state = state;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
	}

	@Override
	public void run() {
		firstButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		secondButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		thirdButton.setRegion(GameTexture.GREEN_BUTTON.getRegion());
		// The stored number is the green button's position in the trio. Across the combo tasks,
		// green third gives 3, green second gives 2 and green first gives 1.
		state.comboB = 3;
	}

}
