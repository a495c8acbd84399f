/*
 * Runnable for a SkinTestWindow whose run method does nothing.
 */
package pw.mirivia.ui.dialogs;

final class NoOpTask implements Runnable
{
  private SkinTestWindow window;

    NoOpTask(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {}
}
