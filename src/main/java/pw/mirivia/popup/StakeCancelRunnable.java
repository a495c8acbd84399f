/*
 * Cancel button action: closes the stake popup without cancelling the matchmaking search.
 */
package pw.mirivia.popup;

import pw.mirivia.core.GameContext;

final class StakeCancelRunnable implements Runnable {
    StakeCancelRunnable(StakeSelectionPopup stakeSelectionPopup) {
    }

    @Override
    public final void run() {
        GameContext.getUi().closeStakePopup();
    }
}
