/*
 * Log-out flow run after account loading ends. A logged-in user is asked to confirm, with confirm,
 * cancel and third callbacks each built around this task. Anyone else gets the login-required
 * dialog. Both branches close the progress and loading overlays.
 */
package pw.mirivia.donate;

import pw.mirivia.g.TextKey;
import pw.mirivia.core.GameContext;

final class LogOutTask implements Runnable {

    /**
     * The callback tasks read this to reach the account page widgets.
     */
    final AccountPage owner;

    LogOutTask(AccountPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Wait until the account state has been loaded.
        while (GameContext.account().isLoading());
        if (GameContext.account().isLoggedIn()) {
            GameContext.dialogs().showConfirm(
                    TextKey.LOG_OUT.text(), null, TextKey.YES.text(), TextKey.CANCEL.text(),
                    new LogOutConfirmTask(this), new LogOutCancelTask(this),
                    new LogOutRetryTask(this)
            );
            // Overlays close after the confirm dialog is requested, so the loading view does not
            // stay over it.
            GameContext.dialogs().closeProgress();
            GameContext.dialogs().hideLoading();
        } else {
            GameContext.dialogs().showLoginRequired();
            GameContext.dialogs().closeProgress();
            GameContext.dialogs().hideLoading();
        }
    }
}
