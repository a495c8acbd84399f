/*
 * Cancel action that DeleteClickListener hands to the delete confirmation dialog; running it only
 * hides the current dialog.
 */
package pw.mirivia.ui.dialogs;

import pw.mirivia.core.GameContext;

final class CancelDeleteTask implements Runnable {
    private DeleteClickListener listener;

    CancelDeleteTask(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        GameContext.dialogs().hide();
    }
}
