/*
 * Click action with an empty body, set on the stake popup's fight button.
 */
package pw.mirivia.popup;

final class StakeNoopRunnable implements Runnable {
    StakeNoopRunnable(StakeSelectionPopup stakeSelectionPopup) {
    }

    @Override
    public final void run() {
        // Do nothing
    }
}
