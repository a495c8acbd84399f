/*
 * Second step of a preset stake choice: parses the amount kept on SelectStakeTask and asks the PvP
 * client to find a match.
 */
package pw.mirivia.ui.stake;

import pw.mirivia.core.GameContext;

final class ApplyStakeTask implements Runnable {
    private SelectStakeTask owner;

    ApplyStakeTask(SelectStakeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameContext.getClient().getPvp().findMatch(Integer.parseInt(owner.amount));
    }
}
