/*
 * Runnable that passes the shape string "circle" to the owning SettingsWindow's setStringOption2
 * each time it runs.
 */
package pw.mirivia.menu.actions;

final class SelectCircleTask implements Runnable {
    private SettingsWindow owner;

    SelectCircleTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setStringOption2("circle");
    }
}
