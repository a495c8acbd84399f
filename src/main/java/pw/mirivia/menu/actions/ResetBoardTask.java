/*
 * Runnable that calls resetBoard on the SettingsWindow given at construction whenever it is run.
 */
package pw.mirivia.menu.actions;

final class ResetBoardTask implements Runnable {
    private SettingsWindow owner;

    ResetBoardTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.resetBoard();
    }
}
