/*
 * Submits the large stake chosen in the popup, parsed from its button label, to matchmaking as a
 * public stake.
 */
package pw.mirivia.popup;

import pw.mirivia.core.GameContext;

final class StakeLimitDelayedRunnable implements Runnable {
    private StakeLimitRunnable parent;

    StakeLimitDelayedRunnable(StakeLimitRunnable stakeLimitRunnable) {
        this.parent = stakeLimitRunnable;
    }

    @Override
    public final void run() {
        GameContext.getClient().getMatchmaking().publicStake(Integer.parseInt(parent.val));
    }
}
