/*
 * Performs the deferred detach of a StakeMessage through superRemove, bypassing its overridden
 * remove().
 */
package pw.mirivia.ui.stake;

final class RemoveMessageTask implements Runnable {
    private StakeMessage owner;

    RemoveMessageTask(StakeMessage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.superRemove();
    }
}
