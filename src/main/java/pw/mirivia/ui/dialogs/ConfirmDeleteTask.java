/*
 * Confirm action for the delete dialog. It hides the dialog, deletes the window's test skin by id
 * from settings, refreshes the screens, then removes the SkinTestWindow from its parent, reaching
 * the window through the listener.
 */
package pw.mirivia.ui.dialogs;

import pw.mirivia.core.GameContext;

final class ConfirmDeleteTask implements Runnable {
    private DeleteClickListener listener;

    ConfirmDeleteTask(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        GameContext.dialogs().hide();
        GameContext.settings().deleteTestSkin(this.listener.window.skinId);
        GameContext.screens().refresh();
        this.listener.window.remove();
    }
}
