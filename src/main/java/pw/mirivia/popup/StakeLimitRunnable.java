/*
 * Runs when a large stake button is clicked. It cancels the matchmaking search, closes the stake
 * popup, and posts StakeLimitDelayedRunnable with a delay of 100 to place the stake.
 */
package pw.mirivia.popup;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;

final class StakeLimitRunnable implements Runnable {
    final String val;

    StakeLimitRunnable(StakeSelectionPopup stakeSelectionPopup, String score) {
        val = score;
    }

    @Override
    public final void run() {
        GameContext.getClient().getMatchmaking().cancelLooking();
        GameContext.getUi().closeStakePopup();

        MainThreadScheduler.postDelayed(100L, new StakeLimitDelayedRunnable(this));
    }
}
