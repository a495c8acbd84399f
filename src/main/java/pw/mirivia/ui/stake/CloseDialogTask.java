/*
 * Closes the active dialog through the screen manager; StakeDialog sets it as the cancel button's
 * action.
 */
package pw.mirivia.ui.stake;

import pw.mirivia.core.GameContext;

final class CloseDialogTask implements Runnable {
    private StakeDialog dialog;

    CloseDialogTask(StakeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        GameContext.getScreenManager().closeDialog();
    }
}
