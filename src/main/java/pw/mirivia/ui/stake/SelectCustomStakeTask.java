/*
 * Click action for StakeDialog's custom stake buttons: it stops any current search, closes the
 * dialog, then posts ApplyCustomStakeTask after a delay of 100.
 */
package pw.mirivia.ui.stake;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.Tasks;

final class SelectCustomStakeTask implements Runnable {
    private StakeDialog dialog;
    /**
     * ApplyCustomStakeTask reads this later and parses it as an integer.
     */
    final String amount;

    SelectCustomStakeTask(StakeDialog dialog, String amount) {
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public final void run() {
        GameContext.getClient().getPvp().cancelSearch();
        GameContext.getScreenManager().closeDialog();
        Tasks.postDelayed(100, new ApplyCustomStakeTask(this));
    }
}
