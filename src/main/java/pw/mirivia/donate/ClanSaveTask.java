/*
 * Runnable that asks the shared navigator to save the clan each time it runs.
 */
package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

final class ClanSaveTask implements Runnable {
    private AccountPage owner;

    ClanSaveTask(AccountPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameContext.navigator().saveClan();
    }
}
