/*
 * Click action for StakeDialog's preset stake buttons: it cancels the running search and closes
 * the dialog first.
 */
package pw.mirivia.ui.stake;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.Tasks;

final class SelectStakeTask implements Runnable {
    private StakeDialog dialog;
    final String amount;

    SelectStakeTask(StakeDialog dialog, String amount) {
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public final void run() {
        GameContext.getClient().getPvp().cancelSearch();
        GameContext.getScreenManager().closeDialog();
        // The new search starts only after this delay, through ApplyStakeTask reading amount.
        Tasks.postDelayed(100, new ApplyStakeTask(this));
    }
}
