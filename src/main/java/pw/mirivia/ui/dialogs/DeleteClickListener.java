/*
 * Delete button handler for a SkinTestWindow. A click opens a confirm dialog with
 * ConfirmDeleteTask, CancelDeleteTask and DismissDeleteTask as its three actions. Hovering tints
 * the button the same way as the window's other buttons.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pw.mirivia.core.GameContext;
import pw.mirivia.g.Anchor;
import pw.mirivia.g.TextKey;

final class DeleteClickListener extends ClickListener {
    /**
     * Package-visible so ConfirmDeleteTask can read the skin id and remove this window.
     */
    final SkinTestWindow window;

    DeleteClickListener(SkinTestWindow window) {
        this.window = window;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GameContext.dialogs().confirm(TextKey.SKIN_TEST_DELETE_WINDOW_TITLE.get(), TextKey.SKIN_TEST_DELETE_CONF.get(), TextKey.SKIN_TEST_DELETE.get(), TextKey.CANCEL.get(), new ConfirmDeleteTask(this), new CancelDeleteTask(this), new DismissDeleteTask(this));
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.enter(event, x, y, pointer, fromActor);
        // The tint is the window color times HOVER per channel with alpha unchanged; the exit
        // handler resets it to white.
        this.window.deleteButton.setColor(this.window.getColor().r * Anchor.HOVER.r, this.window.getColor().g * Anchor.HOVER.g, this.window.getColor().b * Anchor.HOVER.b, this.window.getColor().a);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.exit(event, x, y, pointer, fromActor);
        this.window.deleteButton.setColor(Color.WHITE);
    }
}
