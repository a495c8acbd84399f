/*
 * Runnable that calls setIntOption(300) on the owning SettingsWindow whenever it is run.
 */
package pw.mirivia.menu.actions;

final class SetScore300Task implements Runnable {
    private SettingsWindow owner;

    SetScore300Task(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setIntOption(300);
    }
}
