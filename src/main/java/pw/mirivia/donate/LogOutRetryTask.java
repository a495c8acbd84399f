package pw.mirivia.donate;

import pw.mirivia.core.GameContext;

/**
 * Third callback handed to the log-out confirm dialog; like cancel, it only closes the dialog.
 */
final class LogOutRetryTask implements Runnable {
    private LogOutTask owner;

    LogOutRetryTask(LogOutTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameContext.dialogs().closeDialog();
    }
}
