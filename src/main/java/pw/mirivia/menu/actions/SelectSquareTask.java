/*
 * Runnable that passes the shape string "square" to the owning SettingsWindow's setStringOption2
 * each time it runs.
 */
package pw.mirivia.menu.actions;

final class SelectSquareTask implements Runnable {
    private SettingsWindow owner;

    SelectSquareTask(final SettingsWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setStringOption2("square");
    }
}
