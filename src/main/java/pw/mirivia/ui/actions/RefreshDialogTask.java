/*
 * Closes the screen manager's current dialog when run. The PvpInputDialog passed in is only
 * stored.
 */
package pw.mirivia.ui.actions;

import pw.mirivia.core.GameContext;

final class RefreshDialogTask implements Runnable {

	@SuppressWarnings("unused")
	private PvpInputDialog dialog;

	RefreshDialogTask(PvpInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		GameContext.getScreenManager().closeDialog();
	}

}
