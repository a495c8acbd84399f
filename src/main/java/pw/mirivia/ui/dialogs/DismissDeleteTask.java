/*
 * Third runnable that DeleteClickListener gives to the delete confirm dialog; like the cancel
 * task, it only hides the dialog.
 */
package pw.mirivia.ui.dialogs;

import pw.mirivia.core.GameContext;

final class DismissDeleteTask implements Runnable {
    private DeleteClickListener listener;

    DismissDeleteTask(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        GameContext.dialogs().hide();
    }
}
