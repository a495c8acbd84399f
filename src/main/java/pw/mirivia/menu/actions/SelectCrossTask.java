/*
 * Runnable that passes "cross" to setStringOption2 on the owning SettingsWindow each time it runs.
 */
package pw.mirivia.menu.actions;

final class SelectCrossTask implements Runnable {
    private SettingsWindow owner;

    SelectCrossTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setStringOption2("cross");
    }
}
