/*
 * Runnable that calls setIntOption(200) on the owning SettingsWindow, the same value Score200Check
 * tests for.
 */
package pw.mirivia.menu.actions;

final class SetScore200Task implements Runnable {
    private SettingsWindow owner;

    SetScore200Task(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setIntOption(200);
    }
}
