/*
 * Runnable that asks the shared navigator to close the clan view each time it runs.
 */
package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

final class ClanCloseTask implements Runnable {
    private AccountPage owner;

    ClanCloseTask(AccountPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameContext.navigator().closeClan();
    }
}
