/*
 * Puts the clan donate login check on the background queue, so its account-loading wait stays off
 * the calling thread.
 */
package pw.mirivia.donate;

import pw.mirivia.core.TaskQueue;

final class ClanRefreshTask implements Runnable {
    private AccountPage owner;

    ClanRefreshTask(AccountPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TaskQueue.runInBackground(new ClanRefreshCheckTask(this));
    }
}
