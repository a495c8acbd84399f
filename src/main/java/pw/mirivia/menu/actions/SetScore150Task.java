/*
 * Runnable that calls setIntOption(150) on the owning SettingsWindow, the same value Score150Check
 * tests for.
 */
package pw.mirivia.menu.actions;

final class SetScore150Task implements Runnable {
    private SettingsWindow owner;

    SetScore150Task(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setIntOption(150);
    }
}
