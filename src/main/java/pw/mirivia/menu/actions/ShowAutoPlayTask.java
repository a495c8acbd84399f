/*
 * Runnable that calls showAutoPlay on the SettingsWindow given at construction whenever it runs.
 */
package pw.mirivia.menu.actions;

final class ShowAutoPlayTask implements Runnable {
    private SettingsWindow owner;

    ShowAutoPlayTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showAutoPlay();
    }
}
