/*
 * Runnable that calls setBooleanOption(true) on the owning SettingsWindow each time it is run.
 */
package pw.mirivia.menu.actions;

final class EnableAutoTask implements Runnable {
    private SettingsWindow owner;

    EnableAutoTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setBooleanOption(true);
    }
}
