/*
 * Runnable whose run does nothing; StakeDialog sets it as the fight button action.
 */
package pw.mirivia.ui.stake;

final class EmptyTask implements Runnable {
    private StakeDialog dialog;

    EmptyTask(StakeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
    }
}
