/*
 * Second step of choosing a preset stake: submits the amount, parsed from its button label, to
 * matchmaking as a public stake.
 */
package pw.mirivia.popup;

import pw.mirivia.core.GameContext;

final class StakeAmountDelayedRunnable implements Runnable {
    private StakeAmountRunnable parent;

    StakeAmountDelayedRunnable(StakeAmountRunnable stakeAmountRunnable) {
        this.parent = stakeAmountRunnable;
    }

    @Override
    public final void run() {
        GameContext.getClient().getMatchmaking().publicStake(Integer.parseInt(parent.val));
    }
}
