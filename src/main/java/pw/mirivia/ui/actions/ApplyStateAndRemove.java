/*
 * Saves the seven combo values held by a BoardState through StateSaver, then removes that state,
 * so the values are stored before removal.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.storage.StateSaver;

final class ApplyStateAndRemove implements Runnable {

	private BoardState state;

	ApplyStateAndRemove(BoardState state) {
		this.state = state;
	}

	@Override
	public void run() {
		StateSaver.save(state.comboA, state.comboB, state.comboC, state.comboD, state.comboE, state.comboF, state.comboG);
		state.remove();
	}

}
