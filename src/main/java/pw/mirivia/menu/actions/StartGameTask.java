/*
 * Runnable that calls startGame on the SettingsWindow given at construction whenever it runs.
 */
package pw.mirivia.menu.actions;

final class StartGameTask implements Runnable {
    private SettingsWindow owner;

    StartGameTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.startGame();
    }
}
