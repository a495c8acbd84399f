/*
 * Runnable that calls setIntOption(250) on the owning SettingsWindow, the same value Score250Check
 * tests for.
 */
package pw.mirivia.menu.actions;

final class SetScore250Task implements Runnable {
    private SettingsWindow owner;

    SetScore250Task(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setIntOption(250);
    }
}
