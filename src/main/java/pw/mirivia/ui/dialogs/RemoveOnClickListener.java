/*
 * Click listener that calls its RemovableActor's remove method on every click it receives.
 */
package pw.mirivia.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RemoveOnClickListener extends ClickListener {
    private RemovableActor frame;

    RemoveOnClickListener(RemovableActor frame) {
        this.frame = frame;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.frame.remove();
    }
}
