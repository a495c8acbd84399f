/*
 * Paints three buttons blue, green, blue by swapping their texture regions. It then records 2 in
 * the state's comboF field, which ApplyStateAndRemove later passes to StateSaver.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.ui.widgets.LabelButton;
import pw.mirivia.g.GameTexture;

final class ComboBlueGreenBlueSetF2 implements Runnable {

	private BoardState state;
	private LabelButton firstButton;
	private LabelButton secondButton;
	private LabelButton thirdButton;

	ComboBlueGreenBlueSetF2(BoardState state, LabelButton firstButton, LabelButton secondButton, LabelButton thirdButton) {
		this.state = state;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
	}

	@Override
	public void run() {
		firstButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		secondButton.setRegion(GameTexture.GREEN_BUTTON.getRegion());
		thirdButton.setRegion(GameTexture.BLUE_BUTTON.getRegion());
		// The value 2 equals the green button's position, the middle of three.
		// ComboBlueBlueGreenSetF3 and ComboGreenBlueBlueSetF1 write 3 and 1 here instead.
		state.comboF = 2;
	}

}
