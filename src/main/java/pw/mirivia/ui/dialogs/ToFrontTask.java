/*
 * Runnable that calls its SkinTestWindow's toFront when run.
 */
package pw.mirivia.ui.dialogs;

final class ToFrontTask implements Runnable {
    private SkinTestWindow window;

    ToFrontTask(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.toFront();
    }
}
