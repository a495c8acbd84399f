/*
 * Background step of the skin donate flow: once account loading ends, a logged-in user gets the
 * skin donate page and anyone else a login-required dialog.
 */
package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

final class SkinRefreshCheckTask implements Runnable {
    private SkinRefreshTask owner;

    SkinRefreshCheckTask(SkinRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Wait until the account state has been loaded.
        while (GameContext.account().isLoading());
        if (GameContext.account().isLoggedIn()) {
            GameContext.navigator().openSkinDonate();
        } else {
            // Only this branch closes the progress and loading overlays here.
            GameContext.dialogs().showLoginRequired();
            GameContext.dialogs().closeProgress();
            GameContext.dialogs().hideLoading();
        }
    }
}
