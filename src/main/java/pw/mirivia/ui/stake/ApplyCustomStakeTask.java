/*
 * Starts a match search with the custom stake amount held by the SelectCustomStakeTask that posts
 * this task after a delay.
 */
package pw.mirivia.ui.stake;

import pw.mirivia.core.GameContext;

final class ApplyCustomStakeTask implements Runnable {
    private SelectCustomStakeTask owner;

    ApplyCustomStakeTask(SelectCustomStakeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameContext.getClient().getPvp().findMatch(Integer.parseInt(owner.amount));
    }
}
