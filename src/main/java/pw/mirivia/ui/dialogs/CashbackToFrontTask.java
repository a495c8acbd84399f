package pw.mirivia.ui.dialogs;

/**
 * Runs CashbackWindow.toFront(), which raises the window and builds its contents.
 */
final class CashbackToFrontTask implements Runnable {
    private CashbackWindow window;

    CashbackToFrontTask(CashbackWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.toFront();
    }
}
