/*
 * Background step of the clan donate flow: once account loading ends, a logged-in user gets the
 * clan donate page and anyone else a login-required dialog.
 */
package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

final class ClanRefreshCheckTask implements Runnable {
    private ClanRefreshTask owner;

    ClanRefreshCheckTask(ClanRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Wait until the account state has been loaded.
        while (GameContext.account().isLoading());
        if (GameContext.account().isLoggedIn()) {
            GameContext.navigator().openClanDonate();
        } else {
            // Only this branch closes the progress and loading overlays here.
            GameContext.dialogs().showLoginRequired();
            GameContext.dialogs().closeProgress();
            GameContext.dialogs().hideLoading();
        }
    }
}
