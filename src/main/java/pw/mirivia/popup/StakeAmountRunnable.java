/*
 * Runs when a preset stake button is clicked. It stops the current matchmaking search, closes the
 * stake popup, then posts StakeAmountDelayedRunnable with a delay of 100 to place the stake.
 */
package pw.mirivia.popup;

import pw.mirivia.core.GameContext;
import pw.mirivia.core.MainThreadScheduler;

final class StakeAmountRunnable implements Runnable {
    final String val;

    StakeAmountRunnable(StakeSelectionPopup stakeSelectionPopup, String score) {
        val = score;
    }

    @Override
    public final void run() {
        GameContext.getClient().getMatchmaking().cancelLooking();
        GameContext.getUi().closeStakePopup();

        MainThreadScheduler.postDelayed(100L, new StakeAmountDelayedRunnable(this));
    }
}
