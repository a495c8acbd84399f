/*
 * Paints three buttons blue, blue, green by swapping their texture regions. It then records 3 in
 * the state's comboE field, which ApplyStateAndRemove later passes to StateSaver.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.g.GameTexture;

final class ComboBlueBlueGreenSetE implements Runnable {

	private BoardState state;
	private LabelButton firstButton;
	private LabelButton secondButton;
	private LabelButton thirdButton;

	ComboBlueBlueGreenSetE(BoardState state, LabelButton firstButton, LabelButton secondButton, LabelButton thirdButton) {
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
		// The value 3 matches the green button's position, third of three. The other combo tasks
		// follow the same numbering.
		state.comboE = 3;
	}

}
