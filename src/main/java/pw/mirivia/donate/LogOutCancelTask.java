/*
 * Cancel action of the log-out confirm dialog: it only closes the dialog and does not log out.
 */
package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

final class LogOutCancelTask implements Runnable {
    private LogOutTask owner;

    LogOutCancelTask(LogOutTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameContext.dialogs().closeDialog();
    }
}
