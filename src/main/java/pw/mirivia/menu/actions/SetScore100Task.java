/*
 * Runnable that calls setIntOption(100) on the owning SettingsWindow, the same value Score100Check
 * tests for.
 */
package pw.mirivia.menu.actions;

final class SetScore100Task implements Runnable {
    private SettingsWindow owner;

    SetScore100Task(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setIntOption(100);
    }
}
